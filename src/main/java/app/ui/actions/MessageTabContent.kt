package app.ui.actions

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Alignment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.conversation.ui.HomeSearchFloatingEntry
import app.conversation.ui.NotificationHealthBanner
import app.guide.NotificationHealthRepository
import androidx.compose.runtime.rememberCoroutineScope
import app.conversation.ui.HomeSearchOverlay
import app.conversation.ui.RowItemContent
import app.conversation.ui.SpecialReminderDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.addapp.AddAppPrefill
import app.conversation.ui.AppManagerSection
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
 * 参数与 ComposeScreenLambda 传入的一致：enabled 为通知使用权是否已开启，onSearch 打开通知使用权设置；
 * loading 为通知（推送）权限是否已授予，未授予时显示“主动申请推送提醒”，onClear 申请该权限；onAdd 打开添加应用；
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
    // 长按选中的会话（展开菜单）；特别提醒弹窗的目标；保存规则后打开提醒设置
    val selected = remember { mutableStateOf<ConversationUiModel?>(null) }
    val reminderTarget by viewModel.reminderTargetState.collectAsState()
    val pendingConversation = viewModel.pendingConversationState.collectAsState()
    val reminderLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(viewModel))
    val reminderSettings = viewModel.rulesFlow.collectAsState()
    LaunchedEffect(pendingConversation.value) {
        ReminderLauncherLambda(reminderLauncher, context, pendingConversation, reminderSettings)()
    }
    val health by NotificationHealthRepository.state.collectAsState()
    val scope = rememberCoroutineScope()
    val onLimit: (ReminderEvent) -> Unit = { onSettingsClick(it); PinLimitToastAction(context)(it) }
    val addAppRequest = remember { mutableStateOf(false) }
    val addAppPrefill = remember { mutableStateOf<AddAppPrefill?>(null) }
    val appListVisible = remember { mutableStateOf(false) }

    val addDialogOpen = remember { mutableStateOf(false) }
    // 未知应用建议排队，逐个以预填的添加弹窗询问；弹窗关闭（保存、取消或未通过权限检查）后移出队列，下一条再弹出
    val suggestions = remember { mutableStateListOf<AddAppPrefill>() }
    val suggestionOpen = remember { mutableStateOf(false) }
    val suggestion = remember { mutableStateOf<AddAppPrefill?>(null) }

    // 一次性事件：会话跳转、Toast、会员提示、未知应用建议
    LaunchedEffect(viewModel) {
        EventCollector(viewModel, { AddSuggestionAction(suggestions, suggestionOpen, suggestion)(it); onItemClick(it) }, context, promptState).collectEvents()
    }
    LaunchedEffect(suggestions.size, suggestionOpen.value, addDialogOpen.value, addAppRequest.value) {
        if (addDialogOpen.value || addAppRequest.value) return@LaunchedEffect
        if (suggestionOpen.value) {
            suggestion.value?.let { DismissSuggestionAction(suggestions, suggestion)(it) }
            ClearDialogAction(suggestionOpen, suggestion)()
        } else if (suggestions.isNotEmpty()) {
            suggestion.value = suggestions.first()
            suggestionOpen.value = true
            addAppPrefill.value = suggestion.value
            addAppRequest.value = true
        }
    }

    Box(modifier = Modifier.fillMaxSize().padding(padding)) {
    Column(modifier = Modifier.fillMaxSize()) {
        AppManagerSection(
            apps = state.apps,
            onAddClick = { appListVisible.value = true; onAdd() },
            onAppSelected = PackageNameSetter(viewModel),
            onOpenPermissionCenter = OpenDiagnosticsAction(context),
        )
        if (!enabled) {
            Button(
                onClick = onSearch,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
                content = HomePlaceholderLambdas.placeholderButtonLambda,
            )
        }
        if (!loading) {
            TextButton(onClick = onClear, modifier = Modifier.fillMaxWidth(), content = HomePlaceholderLambdas.placeholderTextButtonLambda)
        }
        // 通知监听异常时的恢复提示（尝试恢复 / 查看权限设置 / 授予精确闹钟权限）
        health.listener.takeIf { enabled && it.failureReason != null }?.let { listener ->
            NotificationHealthBanner(
                failureReason = listener.failureReason,
                lastFailureAt = listener.failureUpdatedAt,
                stage = listener.recoverStage,
                isHealing = listener.recoverInProgress,
                lastHealMessage = listener.recoverDetail,
                remoteToggleCapability = listener.remoteToggleCapability,
                exactAlarmCapability = listener.exactAlarmCapability,
                onRecover = RestoreLaunchAction(scope, listener, context)::invoke,
                onOpenSettings = onSearch,
                onRetryPermission = RequestExactAlarmAction(context),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
            )
        }
        if (state.conversations.isEmpty()) {
            HomePlaceholderLambdas.emptyNotificationLambda()
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                val rowItem = RowItemContent(
                    items = state.conversations,
                    selectedItem = selected.value,
                    onItemSelect = onConversationClick,
                    onItemLongPress = SetConversationState(selected),
                    onItemDismiss = ClearConversationState(selected),
                    onItemDrag = ConversationSelectHandler(viewModel, selected),
                    onItemHover = { viewModel.reminderTarget.value = it; selected.value = null },
                    onItemFocus = { viewModel.viewModelScope.launch { DeleteConversationKeywords(viewModel, it)() }; selected.value = null },
                    onItemAction = {
                        viewModel.viewModelScope.launch {
                            RestoreCheckAction(viewModel, it, OpenSettingsAction(onLimit, viewModel))()
                        }
                        selected.value = null
                    },
                    onItemMenu = DeleteConversationAction(viewModel, context, selected),
                )
                items(state.conversations.size, key = { "${state.conversations[it].packageName}#${state.conversations[it].conversationId}" }) { index ->
                    rowItem(this, index)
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
        HomeSearchFloatingEntry(onClick = MarkLoadedAction(viewModel), modifier = Modifier.align(Alignment.BottomEnd).padding(20.dp))
        HomeSearchOverlay(
            state = state.search,
            onDismiss = RefreshAction(viewModel),
            onQueryChange = SearchQueryListener(viewModel),
            onResultClick = ResultHandler(viewModel),
        )
    }

    reminderTarget?.let { target ->
        SpecialReminderDialog(onConfirm = SelectTypesAction(viewModel, target), onDismiss = { viewModel.reminderTarget.value = null })
    }

    AddAppDialogHost(addAppRequest, addAppPrefill, promptState, appListVisible, addDialogOpen)

    promptState.value?.let { prompt ->
        SolvaVelPromptDialog(
            state = prompt,
            onDismiss = ClearStateAction(viewModel, promptState),
            onUpgrade = ConfirmAction(onRefresh, viewModel, promptState),
            onTaskCenter = { promptState.value = null; InitAppAction(context)() },
        )
    }
}
