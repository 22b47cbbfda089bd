/*
 * Hosts a Compose editor for reminder settings whose starting values arrive as ReminderConfigArgs
 * in the launching intent, which createIntent builds from a ReminderSettings. Saving runs
 * ReminderCheckLambda, whose onMessage callback can raise a VIP prompt. The prompt's upgrade
 * action either opens the VIP center or login, or passes the pending settings to
 * ReminderRefreshJob. Three remembered states tie these steps together: isSaving blocks repeat
 * saves, pendingSave keeps the last submitted settings for the prompt, and vipPromptState decides
 * whether the dialog shows. Separately, failure events from the reminder repository become long
 * toasts while the activity is started.
 */
package com.talmevo.antiwithdraw.ui.home.discover.notice_setting

import util.AccessModeUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talmevo.antiwithdraw.ui.login.LoginActivity
import com.talmevo.antiwithdraw.ui.vip.VipCenterActivity
import kotlinx.coroutines.launch
import reminder.AlertMode
import reminder.ReminderRepositoryProvider
import reminder.ReminderSettings
import reminder.ReminderTimeWindow
import app.reminder4.ReminderArgsReader
import app.reminder4.ReminderCheckLambda
import app.reminder4.ReminderConfigArgs
import app.reminder4.ReminderConfigScreen
import app.reminder4.ReminderRefreshJob
import app.reminder4.SaveReminderJob
import app.reminder2.SettingsFailure
import session.AppSession
import app.theme.AntiWithdrawTheme
import app.theme.AppState
import app.vip.SolvaVelPromptDialog
import app.vip.SolvaVelPromptState

class ReminderConfigActivity : ComponentActivity() {

    /**
     * Created on first read, which happens when the failure collector at the end of onCreate
     * starts, not when the activity is constructed.
     */
    val settingsState = lazy {
        ReminderRepositoryProvider.get()
    }

    /**
     * Flattens ReminderSettings into ReminderConfigArgs; the mode travels as its enum name, which
     * onCreate turns back into a constant with AlertMode.valueOf.
     */
    object ReminderConfigIntents {
        @JvmStatic
        fun createIntent(context: Context, settings: ReminderSettings): Intent {
            val intent = Intent(context, ReminderConfigActivity::class.java)
            val args = ReminderConfigArgs(
                enabled = settings.enabled,
                keywords = settings.keywords,
                mode = settings.mode.name,
                ringtoneToken = settings.ringtoneToken,
                volume = settings.volume,
                startMinutes = settings.timeWindow.startMinutes,
                endMinutes = settings.timeWindow.endMinutes,
                weekdaysOnly = settings.timeWindow.weekdaysOnly,
                overrideSilentMode = settings.overrideSilentMode,
                cooldownSeconds = settings.cooldownSeconds,
                repeatCount = settings.repeatCount
            )
            intent.putExtra("extra_reminder_config_args", args)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or a null result from readArgs closes the activity and returns before
        // setContent, so no screen is built.
        val args = intent?.let { ReminderArgsReader.readArgs(it) } ?: run {
            finish()
            return
        }

        setContent {
            val isDark by AppState.stateFlow.collectAsState()
            var isSaving by remember { mutableStateOf(false) }
            val vipPromptState = remember { mutableStateOf<SolvaVelPromptState?>(null) }
            val pendingSave = remember { mutableStateOf<ReminderSettings?>(null) }

            AntiWithdrawTheme(darkTheme = isDark) {
                // A mode name that matches no AlertMode constant, for example "X", makes valueOf
                // throw, and the screen starts with BOTH instead.
                val initialMode = try {
                    AlertMode.valueOf(args.mode)
                } catch (e: Throwable) {
                    AlertMode.BOTH
                }

                ReminderConfigScreen(
                    initialSettings = ReminderSettings(
                        keywords = args.keywords,
                        mode = initialMode,
                        ringtoneToken = args.ringtoneToken,
                        volume = args.volume,
                        timeWindow = ReminderTimeWindow(
                            startMinutes = args.startMinutes,
                            endMinutes = args.endMinutes,
                            weekdaysOnly = args.weekdaysOnly
                        ),
                        enabled = args.enabled,
                        overrideSilentMode = args.overrideSilentMode,
                        cooldownSeconds = args.cooldownSeconds,
                        repeatCount = args.repeatCount
                    ),
                    isSaving = isSaving,
                    onBack = {
                        setResult(RESULT_CANCELED)
                        finish()
                    },
                    onSave = { settings ->
                        if (!isSaving) {
                            // Set before launching, so a second tap while the check runs is
                            // ignored; the check's onSuccess or onMessage callback, or a later
                            // refresh's onFinally, clears it.
                            isSaving = true
                            // Kept so that the prompt's action 1 can resend these exact settings
                            // after the check has finished.
                            pendingSave.value = settings
                            lifecycleScope.launch {
                                // onMessage shows the prompt and ends the saving state together,
                                // so the save control is released at the moment the dialog
                                // appears.
                                ReminderCheckLambda(
                                    activity = this@ReminderConfigActivity,
                                    config = settings,
                                    onSuccess = { isSaving = false },
                                    onMessage = { prompt ->
                                        vipPromptState.value = prompt
                                        isSaving = false
                                    }
                                ).run()
                            }
                        }
                    }
                )

                // The dialog stays in composition only while vipPromptState holds a prompt;
                // dismissing sets it to null, which removes it.
                vipPromptState.value?.let { prompt ->
                    SolvaVelPromptDialog(
                        state = prompt,
                        onDismiss = { vipPromptState.value = null },
                        onUpgrade = {
                            when (AccessModeUtils.ordinal(prompt.action)) {
                                // Access mode 0 closes the prompt and routes signed-in users to the
                                // VIP center and everyone else to login.
                                0 -> {
                                    vipPromptState.value = null
                                    if (AppSession.sessionRepository.session.isLoggedIn) {
                                        startActivity(Intent(this@ReminderConfigActivity, VipCenterActivity::class.java))
                                    } else {
                                        startActivity(Intent(this@ReminderConfigActivity, LoginActivity::class.java))
                                    }
                                }
                                // Action 1 closes the prompt and, if settings are pending, hands
                                // them to ReminderRefreshJob inside lifecycleScope; with nothing
                                // pending it only closes the prompt. Ordinals other than 0 and 1
                                // match no branch and leave the dialog open.
                                1 -> {
                                    vipPromptState.value = null
                                    val settings = pendingSave.value
                                    if (settings != null) {
                                        lifecycleScope.launch {
                                            // onFinally resets isSaving, although onMessage
                                            // already cleared it when this prompt was raised.
                                            ReminderRefreshJob(
                                                context = this@ReminderConfigActivity,
                                                settings = settings,
                                                onFinally = { isSaving = false }
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }

        lifecycleScope.launch {
            // The collection is cancelled when the activity drops below STARTED and restarts on
            // the next start, so toasts appear only while the activity is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The when below is an expression, so it must cover every SettingsFailure subtype;
                // adding a subtype without a message here fails compilation.
                settingsState.value.events.collect { event ->
                    val message = when (event) {
                        is SettingsFailure.Corrupted -> "提醒配置文件已损坏，已恢复为默认设置"
                        is SettingsFailure.StreamFailed -> "提醒配置读取异常，请稍后重试"
                        is SettingsFailure.SaveFailed -> "提醒配置保存失败，请稍后重试"
                    }
                    Toast.makeText(this@ReminderConfigActivity, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Launches SaveReminderJob in the given activity's lifecycleScope, so the coroutine is
     * cancelled if that activity is destroyed; onSaved is passed through unchanged.
     */
    companion object {
        @JvmStatic
        fun saveSettings(
            activity: ReminderConfigActivity,
            settings: ReminderSettings,
            onSaved: () -> Unit
        ) {
            activity.lifecycleScope.launch {
                SaveReminderJob(
                    activity,
                    settings,
                    onSaved
                )
            }
        }
    }
}
