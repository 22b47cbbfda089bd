/*
 * Runs a callback, then opens the notification-listener settings screen; true means the launch did
 * not throw.
 */
package app.battery

import android.content.Context
import android.content.Intent
import android.provider.Settings

internal class OpenNotificationSettings(
    private val action: () -> Unit,
) : (Context) -> Boolean {
    override fun invoke(context: Context): Boolean {
        val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).apply {
            // NEW_TASK allows launching from a non-activity context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Exceptions from the callback propagate to the caller.
        action()
        // Only the launch itself is guarded; failure reports false
        return runCatching {
            context.startActivity(intent)
            true
        }.getOrElse { false }
    }
}
