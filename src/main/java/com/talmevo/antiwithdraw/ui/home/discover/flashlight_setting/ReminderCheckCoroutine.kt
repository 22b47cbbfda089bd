/*
 * Checks flashlight-reminder access off the main thread, then either continues into the
 * configuration flow or hands a prompt to onDialog. The check always runs first, but its result is
 * used only when the settings are enabled and have at least one keyword.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import app.flashlight.FlashlightSettings
import app.vip.SolvaVelAction
import app.vip.SolvaVelPromptState
import app.vip.keywordReminderContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import solvavel.AddAppLimitResult
import solvavel.ReminderType
import solvavel.SolvaVelManagerHolder

class ReminderCheckCoroutine(
    private val activity: FlashlightConfigActivity,
    private val settings: FlashlightSettings,
    private val onSaved: () -> Unit,
    private val onDialog: (SolvaVelPromptState) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A missing manager is treated as MembershipOnly, so the membership prompt is shown.
        val result: AddAppLimitResult = withContext(Dispatchers.IO) {
            SolvaVelManagerHolder.getManager()?.checkSolvaVelNow(
                ReminderType.FLASHLIGHT_REMINDER
            ) ?: AddAppLimitResult.MembershipOnly
        }

        // Disabled settings or an empty keyword list skip the access result and go straight to the
        // configuration flow.
        if (!settings.enabled || settings.keywords.isEmpty()) {
            FlashlightConfigActivity.launchConfigFlow(activity, settings, onSaved)
            return
        }

        when (result) {
            is AddAppLimitResult.ReminderSuccess -> {
                FlashlightConfigActivity.launchConfigFlow(activity, settings, onSaved)
            }
            // These three results share one prompt whose texts come from keywordReminderContent,
            // and only its upgrade button text is set here.
            AddAppLimitResult.MembershipOnly,
            is AddAppLimitResult.Throttled,
            is AddAppLimitResult.VipRequired -> {
                val content = keywordReminderContent("闪光灯提醒")
                onDialog(SolvaVelPromptState(
                    content.title,
                    content.message,
                    true,
                    false,
                    upgradeButtonText = content.upgradeButtonText
                ))
            }
            // Unlike the other prompts, this one passes false as its first flag and sets no
            // upgrade button text.
            AddAppLimitResult.EnvironmentRisk -> {
                onDialog(SolvaVelPromptState(
                    "当前环境存在风险",
                    "系统检测到当前设备环境异常，暂时无法使用该功能。请关闭风险工具后重试，或联系在线客服处理。",
                    false,
                    false
                ))
            }
            // The CONTINUE action is passed on to the click handler; the button text lets the user continue.
            AddAppLimitResult.RootDetected -> {
                onDialog(SolvaVelPromptState(
                    "Root 环境风险提示",
                    "当前设备已 Root,请确认后继续。",
                    true,
                    false,
                    upgradeButtonText = "继续使用",
                    action = SolvaVelAction.CONTINUE
                ))
            }
        }
    }
}
