package com.talmevo.antiwithdraw

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.lifecycleScope
import app.notify.model.ConversationUiModel
import app.taskcenter2.TaskCenterLauncher
import app.update.ui.UpdateState
import app.update.ui.VersionUpdatePromptState
import app.vip.SolvaVelAction
import app.vip.SolvaVelPromptState
import com.talmevo.antiwithdraw.ui.message.MessageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import solvavel.SolvaVelManagerHolder

/**
 * 首页内容：AppRoot 及其上方的会员提示与版本更新弹窗。
 */
@Composable
fun MainActivityContent(
    activity: MainActivity,
    onVipClick: () -> Unit,
    uiState: State<VersionUpdatePromptState?>
) {
    AddAppActionRunner(activity, onVipClick, uiState)()
}

/** Android 13 起申请通知权限；更早的系统打开本应用的通知设置。 */
internal class RequestNotificationPermissionAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            activity.startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            )
        }
    }
}

/**
 * 含撤回消息的会话交给 MainActivity 的撤回守卫（VIEW_WITHDRAWN 校验），其余直接打开消息页。
 */
internal class ConversationClickHandler(private val activity: MainActivity) : (ConversationUiModel) -> Unit {
    override fun invoke(model: ConversationUiModel) {
        if (model.isRecalled) {
            activity.viewModel.notifications.tryEmit(model)
            return
        }
        activity.startActivity(
            MessageActivity.IntentFactory.createIntent(
                activity, model.packageName, model.accountKey, model.conversationId, model.title, model.isGroup, null
            )
        )
    }
}

internal class FinishActivityAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}

/** 关闭会员提示，放弃待打开的会话。 */
internal class ResetStateAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.setUpdateInfo(null)
        activity.pendingUpdate = null
    }
}

/** 提示中的任务中心按钮：关闭提示后打开任务中心。 */
internal class ClearPendingAction(
    private val activity: MainActivity,
    private val info: SolvaVelPromptState
) : () -> Unit {
    override fun invoke() {
        if (activity.updateInfoState.value == info) activity.setUpdateInfo(null)
        activity.pendingUpdate = null
        TaskCenterLauncher.open(activity)
    }
}

/**
 * 提示的主按钮：UPGRADE 走开通会员；CONTINUE（Root 风险确认）记下用户的确认后对待打开的会话重新校验。
 */
internal class ConversationStateAction(
    private val info: SolvaVelPromptState,
    private val activity: MainActivity,
    private val onAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        activity.setUpdateInfo(null)
        val pending = activity.pendingUpdate
        if (info.action != SolvaVelAction.CONTINUE || pending == null) {
            activity.pendingUpdate = null
            onAction()
            return
        }
        val manager = SolvaVelManagerHolder.getManager() ?: return
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) { manager.acceptRootRiskConsent() }
            activity.launchWithdrawGuard(pending)
        }
    }
}

/** 更新弹窗的“稍后”：收起提示。 */
internal class ResetViewModelAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.updateState.value = null
    }
}

/** 更新弹窗的主按钮：已下载好则安装，否则开始下载。 */
internal class ShowUpdateAction(
    private val activity: MainActivity,
    private val state: VersionUpdatePromptState
) : () -> Unit {
    override fun invoke() {
        val file = activity.viewModel.pendingInstallFileFlow.value
        if (state.downloadState is UpdateState.Ready && file != null) {
            activity.installApk(file)
        } else {
            activity.handleDownloadInfo(state)
        }
    }
}
