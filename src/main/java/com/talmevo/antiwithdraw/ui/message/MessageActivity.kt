package com.talmevo.antiwithdraw.ui.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import app.provider.AppRemoteConfigProvider
import app.theme.AntiWithdrawTheme
import app.theme.AppState
import kotlinx.coroutines.launch

/**
 * 会话消息页：展示一个会话的通知消息（含已撤回消息）。
 */
class MessageActivity : ComponentActivity() {

    private val viewModel: MessageViewModel by viewModels { MessageViewModel.factory }

    object IntentFactory {
        /**
         * targetMessageId 为搜索命中的消息，打开后定位并高亮它；为 null 时停在最新消息。
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            packageName: String,
            accountKey: String,
            conversationId: String?,
            title: String,
            isGroup: Boolean,
            targetMessageId: Long?,
        ): Intent = Intent(context, MessageActivity::class.java).apply {
            putExtra(EXTRA_PACKAGE_NAME, packageName)
            putExtra(EXTRA_ACCOUNT_KEY, accountKey)
            putExtra(EXTRA_CONVERSATION_ID, conversationId)
            putExtra(EXTRA_TITLE, title)
            putExtra(EXTRA_IS_GROUP, isGroup)
            if (targetMessageId != null) {
                putExtra(EXTRA_TARGET_MESSAGE_ID, targetMessageId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME).orEmpty()
        val accountKey = intent.getStringExtra(EXTRA_ACCOUNT_KEY).orEmpty()
        val conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID).orEmpty()
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val isGroup = intent.getBooleanExtra(EXTRA_IS_GROUP, false)
        val targetMessageId = if (intent.hasExtra(EXTRA_TARGET_MESSAGE_ID)) {
            intent.getLongExtra(EXTRA_TARGET_MESSAGE_ID, 0L)
        } else {
            null
        }
        lifecycleScope.launch {
            MessageActivityConfigCollector(
                this@MessageActivity,
                AppRemoteConfigProvider.getRepository(),
                applicationContext,
                viewModel
            ).collect()
        }
        val content = MessageActivityContent(
            viewModel, this, conversationId, packageName, accountKey, title, isGroup, targetMessageId
        )
        setContent {
            val isDark by AppState.stateFlow.collectAsState()
            AntiWithdrawTheme(darkTheme = isDark) {
                content()
            }
        }
    }

    companion object {
        private const val EXTRA_PACKAGE_NAME = "extra_package_name"
        private const val EXTRA_ACCOUNT_KEY = "extra_account_key"
        private const val EXTRA_CONVERSATION_ID = "extra_conversation_id"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_IS_GROUP = "extra_is_group"
        private const val EXTRA_TARGET_MESSAGE_ID = "extra_target_message_id"
    }
}
