/*
 * Checks keyword-reminder access off the main thread, then either saves the settings through
 * ReminderConfigActivity.saveSettings or hands a SolvaVelPromptState to onMessage. run suspends,
 * so it must be called from a coroutine. The access check runs before the guard test, so it is
 * made even for settings that end up saved without it. Only one outcome saves; every other listed
 * result leaves the settings unsaved and reports a prompt instead.
 */
package app.reminder4

import com.talmevo.antiwithdraw.ui.home.discover.notice_setting.ReminderConfigActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import reminder.ReminderSettings
import app.vip.SolvaVelAction
import app.vip.SolvaVelPromptState
import app.vip.keywordReminderContent
import solvavel.AddAppLimitResult
import solvavel.ReminderType
import solvavel.SolvaVelManagerHolder

/**
 * activity is only passed on to saveSettings, while config is both tested and saved; onSuccess
 * goes to saveSettings, not called here directly.
 */
class ReminderCheckLambda(
    private val activity: ReminderConfigActivity,
    private val config: ReminderSettings,
    private val onSuccess: () -> Unit,
    private val onMessage: (SolvaVelPromptState) -> Unit
) {
    suspend fun run() {
        // withContext resumes on the caller's context with the result, so saveSettings and
        // onMessage run there rather than on IO.
        val result = withContext(Dispatchers.IO) {
            // No manager counts as membership-only, so the upgrade prompt appears.
            val manager = SolvaVelManagerHolder.getManager() ?: return@withContext AddAppLimitResult.MembershipOnly
            manager.checkSolvaVelNow(ReminderType.KEYWORD_REMINDER)
        }
        // Access is only checked when reminders are enabled with at least one keyword.
        val shouldGuardAccess = config.enabled && config.keywords.isNotEmpty()
        // Example: enabled true with an empty keyword list skips the guard and saves, whatever the
        // access result was; the same holds for enabled false.
        if (!shouldGuardAccess) {
            ReminderConfigActivity.saveSettings(activity, config, onSuccess)
            return
        }
        // ReminderSuccess is the only result that saves the settings.
        when (result) {
            is AddAppLimitResult.ReminderSuccess -> ReminderConfigActivity.saveSettings(activity, config, onSuccess)
            AddAppLimitResult.MembershipOnly -> {
                // The upgrade prompt takes its title, message and button text from
                // keywordReminderContent for the keyword-reminder feature.
                val content = keywordReminderContent("关键词提醒")
                onMessage(
                    SolvaVelPromptState(
                        title = content.title,
                        message = content.message,
                        showUpgradeButton = true,
                        showTaskCenterButton = false,
                        upgradeButtonText = content.upgradeButtonText,
                    )
                )
            }
            // The risk prompt turns off both the upgrade and the task-center buttons.
            AddAppLimitResult.EnvironmentRisk -> onMessage(
                SolvaVelPromptState(
                    title = "当前环境存在风险",
                    message = "系统检测到当前设备环境异常，暂时无法使用该功能。请关闭风险工具后重试，或联系在线客服处理。",
                    showUpgradeButton = false,
                    showTaskCenterButton = false,
                )
            )
            // The root prompt reuses the upgrade button as a continue action, marked by the CONTINUE action.
            AddAppLimitResult.RootDetected -> onMessage(
                SolvaVelPromptState(
                    title = "Root 环境风险提示",
                    message = "当前设备已 Root,请确认后继续。",
                    showUpgradeButton = true,
                    showTaskCenterButton = false,
                    upgradeButtonText = "继续使用",
                    action = SolvaVelAction.CONTINUE,
                )
            )
            is AddAppLimitResult.Throttled,
            is AddAppLimitResult.VipRequired -> {
                // Throttled and VipRequired get the same upgrade prompt as MembershipOnly.
                val content = keywordReminderContent("关键词提醒")
                onMessage(
                    SolvaVelPromptState(
                        title = content.title,
                        message = content.message,
                        showUpgradeButton = true,
                        showTaskCenterButton = false,
                        upgradeButtonText = content.upgradeButtonText,
                    )
                )
            }
        }
    }
}
