package app.ui.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.addapp.AddAppPrefill
import app.conversation.ui.AppManagerSection
import app.conversation.ui.ConversationRowContent
import app.conversation.ui.HomePlaceholderLambdas
import app.conversation.ui.ReminderEvent
import app.notify.model.ConversationUiModel
import app.vip.SolvaVelPromptDialog
import app.vip.SolvaVelPromptState
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

/**
 * 首页“消息”页：顶部的应用列表（切换、添加、权限体检），未开启通知使用权时的提示，
 * 所选应用的会话列表（每页 40 条，点击打开）以及会员权限提示弹窗。
 *
 * 参数与 ComposeScreenLambda 传入的一致：enabled 为通知使用权是否已开启；onAdd 打开添加应用；
 * onItemClick 接收“添加此应用？”的建议；onConversationClick 打开会话；onSettingsClick 接收置顶上限等提醒事件。
 */
@Composable
internal fun MessageTabContent(
    padding: PaddingValues,
    enabled: Boolean,
    loading: Boolean,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
    onAdd: () -> Unit,
    onItemClick: (AddAppPrefill) -> Unit,
    onConversationClick: (ConversationUiModel) -> Unit,
    onSearch: () -> Unit,
    onClear: () -> Unit,
    onSettingsClick: (ReminderEvent) -> Unit,
) {
    val viewModel: HomeViewModel = viewModel(factory = HomeViewModel.factory)
    val state by viewModel.homeUiState.collectAsState()
    val context = LocalContext.current
    val promptState = remember { mutableStateOf<SolvaVelPromptState?>(null) }
    val addAppRequest = remember { mutableStateOf(false) }
    val addAppPrefill = remember { mutableStateOf<AddAppPrefill?>(null) }

    // 一次性事件：会话跳转、Toast、会员提示、未知应用建议
    LaunchedEffect(viewModel) {
        EventCollector(viewModel, { addAppPrefill.value = it; addAppRequest.value = true; onItemClick(it) }, context, promptState).collectEvents()
    }

    Column(modifier = Modifier.fillMaxSize().padding(padding)) {
        AppManagerSection(
            apps = state.apps,
            onAddClick = { addAppRequest.value = true; onAdd() },
            onAppSelected = PackageNameSetter(viewModel),
            onOpenPermissionCenter = OpenDiagnosticsAction(context),
        )
        if (!enabled) {
            Button(
                onClick = OpenNotificationSettingsAction(context)::invoke,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
                content = HomePlaceholderLambdas.placeholderButtonLambda,
            )
        }
        if (state.conversations.isEmpty()) {
            HomePlaceholderLambdas.emptyNotificationLambda()
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(state.conversations, key = { "${it.packageName}#${it.conversationId}" }) { conversation ->
                    ConversationRowContent(
                        onLongClick = {},
                        onClick = { onConversationClick(conversation) },
                        conversation = conversation,
                    )()
                    HorizontalDivider()
                }
                if (state.hasMoreConversations) {
                    item {
                        TextButton(onClick = LoadMoreAction(viewModel), modifier = Modifier.fillMaxWidth()) {
                            androidx.compose.material3.Text("加载更多")
                        }
                    }
                }
            }
        }
    }

    AddAppDialogHost(addAppRequest, addAppPrefill, promptState)

    promptState.value?.let { prompt ->
        SolvaVelPromptDialog(
            state = prompt,
            onDismiss = ClearStateAction(viewModel, promptState),
            onUpgrade = ConfirmAction(onRefresh, viewModel, promptState),
        )
    }
}
