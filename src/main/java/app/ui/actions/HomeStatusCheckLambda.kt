/*
 * Checks membership on the io dispatcher, then turns the result into at most one UI event appended
 * to the view model's messagesState. Most outcomes queue a prompt. A success spends one
 * view-withdrawn use and queues navigation to the message described by uiState, and throttling
 * queues a short text message. Every event takes a fresh id from eventSequence, so two events of
 * the same kind still differ.
 */
package app.ui.actions

import app.notify.model.SearchResultUiModel
import app.notify.model.UiEvent
import app.vip.SolvaVelAction
import app.vip.SolvaVelPromptState
import app.vip.quotaExceededContent
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import solvavel.AddAppLimitResult
import solvavel.ReminderType

class HomeStatusCheckLambda(
    private val viewModel: HomeViewModel,
    private val uiState: SearchResultUiModel,
) {
    suspend operator fun invoke() {
        // Only verifyMembership runs on the io dispatcher; the branches below resume on the
        // caller's context.
        val vipResult = withContext(viewModel.dispatcherProvider.io) { viewModel.verifyMembership() }
        when (vipResult) {
            is AddAppLimitResult.EnvironmentRisk -> {
                // The risk prompt shows neither the upgrade button nor the task-center button.
                val promptState = SolvaVelPromptState(
                    title = "当前环境存在风险",
                    message = "系统检测到当前设备环境异常，暂时无法使用该功能。请关闭风险工具后重试，或联系在线客服处理。",
                    showUpgradeButton = false,
                    showTaskCenterButton = false,
                )
                viewModel.messagesState.update { it + UiEvent.ShowVipPrompt(promptState, viewModel.eventSequence.incrementAndGet()) }
            }
            is AddAppLimitResult.RootDetected -> {
                // Only this branch stores uiState on the view model before prompting, and its
                // prompt is the only one that carries an explicit action, CONTINUE.
                viewModel.statusController = uiState
                val promptState = SolvaVelPromptState(
                    title = "Root 环境风险提示",
                    message = "当前设备已 Root,请确认后继续。",
                    showUpgradeButton = true,
                    showTaskCenterButton = false,
                    upgradeButtonText = "继续使用",
                    action = SolvaVelAction.CONTINUE,
                )
                viewModel.messagesState.update { it + UiEvent.ShowVipPrompt(promptState, viewModel.eventSequence.incrementAndGet()) }
            }
            is AddAppLimitResult.MembershipOnly -> {
                val promptState = SolvaVelPromptState(
                    title = "功能需会员解锁",
                    message = "查看撤回消息为会员专享功能，开通后即可无限查看好友撤回的内容。",
                    showUpgradeButton = true,
                    showTaskCenterButton = false,
                    upgradeButtonText = "立即开通",
                )
                viewModel.messagesState.update { it + UiEvent.ShowVipPrompt(promptState, viewModel.eventSequence.incrementAndGet()) }
            }
            is AddAppLimitResult.ReminderSuccess -> {
                // The use is consumed and finished before dialog state is reset and the navigation
                // event is queued.
                withContext(viewModel.dispatcherProvider.io) {
                    viewModel.solvaVelManager.consumeSolvaVelNow(ReminderType.VIEW_WITHDRAWN)
                }
                viewModel.resetDialogState()
                viewModel.messagesState.update {
                    it + UiEvent.NavigateMessageDetail(
                        packageName = uiState.appPackageName,
                        accountKey = uiState.accountKey,
                        conversationId = uiState.conversationId,
                        conversationTitle = uiState.conversationTitle,
                        isGroup = uiState.isGroup,
                        targetMessageId = uiState.messageId,
                        eventId = viewModel.eventSequence.incrementAndGet(),
                    )
                }
            }
            is AddAppLimitResult.Throttled -> {
                // Throttling gets a plain text message rather than a prompt.
                viewModel.messagesState.update {
                    it + UiEvent.ShowMessage("操作过于频繁，请稍后再试", viewModel.eventSequence.incrementAndGet())
                }
            }
            is AddAppLimitResult.VipRequired -> {
                // Hours and minutes are both null when resetAt is null, so the content is built
                // without a reset time.
                val remainingHours: Long?
                val remainingMinutes: Long?
                val expiresAt = vipResult.resetAt
                if (expiresAt != null) {
                    // Time left until the quota resets, split into whole hours and minutes.
                    val totalMinutes = ((expiresAt - System.currentTimeMillis()).coerceAtLeast(0L) / 60_000L).toInt()
                    // For example, a resetAt 95 minutes ahead gives 95 total minutes, so 1 hour
                    // and 35 minutes. A resetAt already past is clamped to 0 and gives 0 and 0.
                    // Partial minutes are dropped, so 89,999 ms counts as 1 minute.
                    remainingHours = (totalMinutes / 60).toLong()
                    remainingMinutes = (totalMinutes % 60).toLong()
                } else {
                    remainingHours = null
                    remainingMinutes = null
                }
                // The remote config's taskCenterEnabled switch is passed as quotaExhausted. The
                // returned content supplies the title, the message, the button texts and whether
                // the task-center button shows.
                val feedbackContent = quotaExceededContent(
                    quotaExhausted = viewModel.remoteConfigRepository.currentConfig().uiSwitches.taskCenterEnabled,
                    hoursUntilReset = remainingHours,
                    minutesUntilReset = remainingMinutes,
                )
                // The upgrade button is always shown here, whatever the content returns.
                val promptState = SolvaVelPromptState(
                    title = feedbackContent.title,
                    message = feedbackContent.message,
                    showUpgradeButton = true,
                    showTaskCenterButton = feedbackContent.showTaskCenterButton,
                    taskCenterButtonText = feedbackContent.taskCenterButtonText,
                    upgradeButtonText = feedbackContent.upgradeButtonText,
                )
                viewModel.messagesState.update {
                    it + UiEvent.ShowVipPrompt(promptState, viewModel.eventSequence.incrementAndGet())
                }
            }
        }
    }
}
