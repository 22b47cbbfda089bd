/*
 * Closes the flashlight config screen, reporting a cancelled result to its caller before
 * finishing.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import android.app.Activity

class CloseActivityAction(
    private val activity: FlashlightConfigActivity
) : () -> Unit {
    override fun invoke() {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
