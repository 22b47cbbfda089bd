/*
 * Opens the system notification listener settings screen from whatever context it holds.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import app.callbacks.NoArgCallback

class OpenNotificationSettingsAction(
    private val context: Context
) : NoArgCallback<Unit> {
    override fun invoke() {
        val intent =
            Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).apply {
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // throws, so the flag lets any context work.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        context.startActivity(intent)
    }
}
