/*
 * Runs a callback, then starts the repository's notification settings intent; an exception from
 * either step returns false instead of true.
 */
package app.battery

import android.content.Context
import app.guide.NotificationHealthRepository

internal class OpenAppSettings(
    private val action: () -> Unit,
) : (Context) -> Boolean {
    override fun invoke(context: Context): Boolean = runCatching {
        action()
        context.startActivity(NotificationHealthRepository.createNotificationSettingsIntent())
        true
    }.getOrElse { false }
}
