/*
 * Runs the withdrawn-message access check on the IO dispatcher, then handles its result back on
 * the caller's context. Membership and quota results show an upgrade prompt, throttling shows a
 * wait toast, and success uses up one quota use and opens the conversation. Environment and root
 * risks show warning prompts. The activity's pendingUpdate holds a conversation to resume: it is
 * set only on root detection and cleared on throttling and success, while the other branches leave
 * it unchanged.
 */
package app.viewmodel.jobs

import android.widget.Toast
import app.notify.model.ConversationUiModel
import app.provider.AppRemoteConfigProvider
import app.vip.SolvaVelAction
import app.vip.SolvaVelPromptState
import app.vip.quotaExceededContent
import com.talmevo.antiwithdraw.MainActivity
import com.talmevo.antiwithdraw.ui.message.MessageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import solvavel.AddAppLimitResult
import solvavel.ReminderType
import solvavel.SolvaVelManager

/**
 * dialogInfo names the conversation that is opened on success or saved for the root prompt;
 * repository is passed to the check and also records the consumed use.
 */
class WithdrawResultHandler(
    private val activity: MainActivity,
    private val dialogInfo: ConversationUiModel,
    private val repository: SolvaVelManager,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
                                // Only the check and the later consume call leave the caller's
                                // dispatcher; the toast, prompt and startActivity calls below run
                                // on the caller's context.
                                val result = withContext(Dispatchers.IO) { activity.checkWithdrawnView(repository) }
                                when (result) {
                                    // This is a fixed prompt with only an upgrade button and no
                                    // task center option.
                                    AddAppLimitResult.MembershipOnly -> {
                                        activity.setUpdateInfo(
                                            SolvaVelPromptState(
                                                title = "功能需会员解锁",
                                                message = "查看撤回消息" + "为会员专享功能，" + "开通后即可无限查看好友撤回的内容。",
                                                showUpgradeButton = true,
                                                showTaskCenterButton = false,
                                                upgradeButtonText = "立即开通",
                                            ),
                                        )
                                    }

                                    is AddAppLimitResult.VipRequired -> {
                                        // Splits the time left until resetAt into whole hours and
                                        // minutes, rounding down. For example, a reset 125.5
                                        // minutes away is 7,530,000 ms, which becomes 125 min and
                                        // then 2 h 5 min. A resetAt already in the past is clamped
                                        // to 0 h 0 min, and a missing resetAt gives null for both
                                        // parts.
                                        val expiry: Pair<Long?, Long?> = result.resetAt?.let { ts ->
                                            val diffMs = (ts - System.currentTimeMillis()).coerceAtLeast(0L)
                                            val totalMin = (diffMs / 60000L).toInt()
                                            (totalMin / 60).toLong() to (totalMin % 60).toLong()
                                        } ?: (null to null)
                                        // The prompt content depends on whether the remote config
                                        // enables the task center, and on the remaining hours and
                                        // minutes.
                                        val vipContent = quotaExceededContent(
                                            AppRemoteConfigProvider.getRepository()
                                                .currentConfig().uiSwitches.taskCenterEnabled,
                                            expiry.first,
                                            expiry.second,
                                        )
                                        // Unlike the membership prompt, the task center button and
                                        // both button texts come from the computed content.
                                        activity.setUpdateInfo(
                                            SolvaVelPromptState(
                                                title = vipContent.title,
                                                message = vipContent.message,
                                                showUpgradeButton = true,
                                                showTaskCenterButton = vipContent.showTaskCenterButton,
                                                taskCenterButtonText = vipContent.taskCenterButtonText,
                                                upgradeButtonText = vipContent.upgradeButtonText,
                                            ),
                                        )
                                    }

                                    is AddAppLimitResult.Throttled -> {
                                        // A negative remaining time is shown as 0 seconds rather
                                        // than as a negative wait.
                                        val waitSec = result.remainingSeconds.coerceAtLeast(0L)
                                        // Drops any conversation that an earlier root-risk prompt
                                        // saved, because this attempt ends here.
                                        activity.pendingUpdate = null
                                        Toast.makeText(
                                            activity,
                                            "操作过于频繁，请 $waitSec 秒后再试",
                                            Toast.LENGTH_SHORT,
                                        ).show()
                                    }

                                    is AddAppLimitResult.ReminderSuccess -> {
                                        // 额度校验通过后才真正消耗次数
                                        withContext(Dispatchers.IO) {
                                            // The call is awaited before the intent is built, so
                                            // the use is recorded before MessageActivity starts.
                                            repository.consumeSolvaVelNow(
                                                ReminderType.VIEW_WITHDRAWN
                                            )
                                        }
                                        // The conversation is identified by dialogInfo's package,
                                        // account key, id, title and group flag, and the last
                                        // argument is passed as null.
                                        val messageIntent =

                                            MessageActivity.IntentFactory.createIntent(
                                                activity,
                                                dialogInfo.packageName,
                                                dialogInfo.accountKey,
                                                dialogInfo.conversationId,
                                                dialogInfo.title,
                                                dialogInfo.isGroup,
                                                null,
                                            )
                                        // Cleared before the launch so that no conversation stays
                                        // saved after a successful open.
                                        activity.pendingUpdate = null
                                        activity.startActivity(messageIntent)
                                    }

                                    // This blocks the feature outright: the prompt has neither an
                                    // upgrade button nor a task center button.
                                    AddAppLimitResult.EnvironmentRisk -> {
                                        activity.setUpdateInfo(
                                            SolvaVelPromptState(
                                                title = "当前环境存在风险",
                                                message = "系统检测到当前设备环境异常，暂时无法使用该功能。请关闭风险工具后重试，或联系在线客服处理。",
                                                showUpgradeButton = false,
                                                showTaskCenterButton = false,
                                            ),
                                        )
                                    }
                                    AddAppLimitResult.RootDetected -> {
                                        // Root 风险：保存当前会话信息
                                        activity.pendingUpdate = dialogInfo
                                        // The upgrade button is relabelled as a continue button
                                        // carrying SolvaVelAction.CONTINUE, and it pairs with the
                                        // conversation saved just above.
                                        activity.setUpdateInfo(
                                            SolvaVelPromptState(
                                                title = "Root 环境风险提示",
                                                message = "当前设备已 Root,请确认后继续。",
                                                showUpgradeButton = true,
                                                showTaskCenterButton = false,
                                                upgradeButtonText = "继续使用",
                                                action = SolvaVelAction.CONTINUE,
                                            ),
                                        )
                                    }

                                }
                            }
}
