/*
 * Hosts the flashlight configuration screen. It reads launch arguments from the intent, finishes
 * at once if they are missing, and otherwise renders FlashlightConfigContent inside the app theme.
 * The Compose state for the permission flag, the pending prompt and the settings awaiting save is
 * created here and handed to that content. While the activity is at least started, repository
 * events become long toasts. Saving goes through launchConfigFlow on the activity's lifecycle
 * scope.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.flashlight.FlashlightRepositoryHolder
import app.flashlight.FlashlightSettings
import app.theme.AntiWithdrawTheme
import app.theme.AppState
import app.vip.SolvaVelPromptState
import flashlight.settings.SettingsState
import kotlinx.coroutines.launch

class FlashlightConfigActivity : ComponentActivity() {
    /**
     * Resolved on first access, which happens when the event collector below starts.
     */
    internal val settingsLazy by lazy { FlashlightRepositoryHolder.getRepository() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = intent?.let { getFlashlightConfigArgs(it) }
        // Without valid arguments there is nothing to configure, so the screen closes before any
        // content is set.
        if (args == null) {
            finish()
            return
        }
        setContent {
            val isAppEnabled by AppState.stateFlow.collectAsState()
            // remember keeps these three states across recompositions, and they are shared with
            // the content and its callbacks.
            val permissionState = remember { mutableStateOf(false) }
            val promptState = remember { mutableStateOf<SolvaVelPromptState?>(null) }
            val settingsToSave = remember { mutableStateOf<FlashlightSettings?>(null) }
            AntiWithdrawTheme(darkTheme = isAppEnabled) {
                FlashlightConfigContent(
                    args = args,
                    enabledState = permissionState,
                    activity = this,
                    settingsHolder = settingsToSave,
                    dialogHolder = promptState
                )()
            }
        }
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so toasts are shown only
            // while the screen is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                settingsLazy.events.collect { event ->
                    val message = when (event) {
                        is SettingsState.Corrupted -> "闪光灯配置已损坏，已重置为默认值"
                        is SettingsState.StreamFailed -> "闪光灯配置读取异常，请稍后重试"
                        is SettingsState.SaveFailed -> "闪光灯配置保存失败，请稍后重试"
                    }
                    Toast.makeText(this@FlashlightConfigActivity, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        fun launchConfigFlow(
            activity: FlashlightConfigActivity,
            settings: FlashlightSettings,
            onDone: () -> Unit
        ) {
            // SaveSettingsCoroutine supplies the coroutine body, and the job is cancelled when the
            // activity is destroyed.
            activity.lifecycleScope.launch(block = SaveSettingsCoroutine(activity, settings, onDone))
        }
    }
}
