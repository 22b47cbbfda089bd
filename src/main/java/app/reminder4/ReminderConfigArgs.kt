/*
 * Serializable set of reminder settings carried as an Intent extra and read back by
 * ReminderArgsReader.
 */
package app.reminder4

import java.io.Serializable

data class ReminderConfigArgs(
    val enabled: Boolean,
    val keywords: List<String>,
    val mode: String,
    val ringtoneToken: String,
    val volume: Float,
    val startMinutes: Int,
    val endMinutes: Int,
    val weekdaysOnly: Boolean,
    val overrideSilentMode: Boolean,
    val cooldownSeconds: Int,
    val repeatCount: Int
) : Serializable
