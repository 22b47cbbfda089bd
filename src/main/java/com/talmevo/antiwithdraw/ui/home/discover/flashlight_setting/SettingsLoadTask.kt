/*
 * Accepts the root risk consent on the IO dispatcher if a manager exists. Only after that finishes
 * does it start the activity's config flow with the settings.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import app.flashlight.FlashlightSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import solvavel.SolvaVelManagerHolder

suspend fun settingsLoadTask(
    activity: FlashlightConfigActivity,
    settings: FlashlightSettings,
    onDone: () -> Unit
) {
    withContext(Dispatchers.IO) {
        SolvaVelManagerHolder.getManager()?.acceptRootRiskConsent()
    }
    FlashlightConfigActivity.launchConfigFlow(activity, settings, onDone)
}
