/*
 * Holds the proto that DataStore uses for a missing file and that the repository uses after
 * corruption; its unset mode reads back as BOTH.
 */
package app.reminder2

import com.talmevo.antiwithdraw.reminder.proto.ReminderSettingsProto

object ReminderDefaults {
    val defaultSettings: ReminderSettingsProto = ReminderSettingsProto.newBuilder()
        .setEnabled(true)
        .setOverrideSilentMode(true)
        .setRingtoneToken("music_clear_stream")
        .setVolume(0.8f)
        .setCooldownSeconds(30)
        .setRepeatCount(1)
        .build()
}
