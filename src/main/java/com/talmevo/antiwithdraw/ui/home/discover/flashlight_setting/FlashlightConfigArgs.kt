/*
 * Flat, Serializable snapshot of flashlight settings, read back from an Intent extra by
 * getFlashlightConfigArgs.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import java.io.Serializable

data class FlashlightConfigArgs(
    val enabled: Boolean,
    val keywords: List<String>,
    val flashCount: Int,
    val cooldownSeconds: Int,
    val startMinutes: Int,
    val endMinutes: Int,
    val weekdaysOnly: Boolean
) : Serializable
