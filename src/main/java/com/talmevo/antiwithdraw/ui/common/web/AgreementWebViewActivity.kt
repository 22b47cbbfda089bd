package com.talmevo.antiwithdraw.ui.common.web

import agreement.web.AgreementWebViewScreen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.theme.AntiWithdrawTheme
import app.theme.AppState

/**
 * 协议网页页：显示 extra_title 标题，并在 WebView 中加载 extra_url。
 */
class AgreementWebViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        setContent {
            val isDarkTheme by AppState.stateFlow.collectAsState()
            AntiWithdrawTheme(darkTheme = isDarkTheme) {
                AgreementWebViewScreen(title = title, url = url, onBackClick = { finish() })
            }
        }
    }

    /**
     * 打开协议网页的入口。
     */
    object AgreementWebViewLauncher {
        fun start(activity: Activity, title: String, url: String) {
            activity.startActivity(
                Intent(activity, AgreementWebViewActivity::class.java)
                    .putExtra(EXTRA_TITLE, title)
                    .putExtra(EXTRA_URL, url)
            )
        }
    }

    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_URL = "extra_url"
    }
}
