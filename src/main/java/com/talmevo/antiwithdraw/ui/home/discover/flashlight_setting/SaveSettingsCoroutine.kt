/*
 * Saves the settings through the activity. On success it returns them to the caller as the
 * activity result and finishes the activity. On failure it shows a long toast and then calls
 * onFailure.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.flashlight.FlashlightSettings
import kotlinx.coroutines.CoroutineScope

class SaveSettingsCoroutine(
    private val activity: FlashlightConfigActivity,
    private val settings: FlashlightSettings,
    private val onFailure: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any throwable from updateSettings goes to onFailure, and its toast falls back to fixed
        // text when the throwable has no message.
        runCatching {
            activity.settingsLazy.updateSettings(settings)
        }.onSuccess {
            // Copies each settings field back into FlashlightConfigArgs, splitting the time window
            // into its start, end and weekday fields.
            val result = Intent().putExtra(
                "extra_flashlight_config_result",
                FlashlightConfigArgs(
                    enabled = settings.enabled,
                    keywords = settings.keywords,
                    flashCount = settings.flashCount,
                    cooldownSeconds = settings.cooldownSeconds,
                    startMinutes = settings.timeWindow.startMinutes,
                    endMinutes = settings.timeWindow.endMinutes,
                    weekdaysOnly = settings.timeWindow.weekdaysOnly
                )
            )
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }.onFailure { throwable ->
            Toast.makeText(
                activity,
                "保存闪光灯配置失败，请稍后重试（${throwable.message ?: "未知错误"}）",
                Toast.LENGTH_LONG
            ).show()
            onFailure()
        }
    }
}
