/*
 * Handles a user stop request by running a repository check tagged USER_REQUEST, then scheduling a
 * health check; it always returns true.
 */
package app.battery

import android.content.Context
import app.guide.NotificationHealthRepository
import app.guide.RebindSource

object StopUserRequestHandler : (Context) -> Boolean {
    override fun invoke(context: Context): Boolean {
        NotificationHealthRepository.run {
            runCheck(RebindSource.USER_REQUEST)
            scheduleHealthCheck()
        }
        return true
    }
}
