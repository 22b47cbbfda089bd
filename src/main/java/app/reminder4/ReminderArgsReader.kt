/*
 * Reads ReminderConfigArgs from an Intent extra, giving null when the extra is absent or of
 * another type.
 */
package app.reminder4

import android.content.Intent
import android.os.Build

object ReminderArgsReader {
    fun readArgs(intent: Intent): ReminderConfigArgs? {
        // API 33 and later use the typed overload; older versions use the untyped call with a safe
        // cast.
        return if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(
                "extra_reminder_config_args",
                ReminderConfigArgs::class.java
            )
        } else {
            intent.getSerializableExtra(
                "extra_reminder_config_args"
            ) as? ReminderConfigArgs
        }
    }
}
