/*
 * Resets the notification health throttle stats when the repository is initialized, then always
 * opens the user guide. The reset runs under the stats lock. The values are then read back to
 * store lastAckAt under sinceKey, using 0 when it is null, and to copy the retry count and failure
 * phase into the summary state.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import app.guide.NotificationHealthRepository
import com.talmevo.antiwithdraw.ui.guide.UserGuideActivity
import kotlinx.coroutines.flow.update

internal class SaveAndOpenGuideAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        if (NotificationHealthRepository.initialized.get()) {
            val processor = NotificationHealthRepository.processor
            // The same timestamp becomes lastAckAt and, through it, the stored since value.
            val now = System.currentTimeMillis()
            val stats = processor.throttle
            synchronized(stats) {
                stats.retryCount = 0
                stats.lastAckAt = now
                stats.failurePhase = 0
                stats.nextRetryAt = null
            }
            val count = stats.retryCount
            val since = stats.lastAckAt
            val pending = stats.failurePhase
            // apply() writes the preference asynchronously.
            processor.prefs.edit().putLong(processor.sinceKey, since ?: 0L).apply()
            processor.state.update { it.copy(summary = it.summary.copy(summarizedCount = count, lastReason = pending)) }
        }
        context.startActivity(Intent(context, UserGuideActivity::class.java))
    }
}
