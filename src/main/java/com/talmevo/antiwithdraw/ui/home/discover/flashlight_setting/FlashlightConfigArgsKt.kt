/*
 * Reads FlashlightConfigArgs from an Intent extra, or returns null if the extra is absent or of
 * another type.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import android.content.Intent
import android.os.Build

fun getFlashlightConfigArgs(intent: Intent): FlashlightConfigArgs? {
    // API 33 and later have a typed overload, while older versions use the deprecated call with a
    // safe cast.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getSerializableExtra("extra_flashlight_config_args", FlashlightConfigArgs::class.java)
    } else {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra("extra_flashlight_config_args") as? FlashlightConfigArgs
    }
}
