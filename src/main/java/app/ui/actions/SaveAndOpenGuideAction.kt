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
        // Stats are reset only when the repository is initialized; the guide opens either way.
        if (NotificationHealthRepository.initialized.get()) {
            val processor = NotificationHealthRepository.processor
            val now = System.currentTimeMillis()
            val stats = processor.stats
            synchronized(stats) {
                stats.count = 0
                stats.since = now
                stats.pending = 0
                stats.last = null
            }
            val count = stats.count
            val since = stats.since
            val pending = stats.pending
            // Persists the new start time; a null since is stored as 0.
            processor.prefs.edit().putLong(processor.sinceKey, since ?: 0L).apply()
            // Publishes the zeroed count and pending to the summary state.
            processor.state.update { it.copy(summary = it.summary.copy(count = count, pending = pending)) }
        }
        context.startActivity(Intent(context, UserGuideActivity::class.java))
    }
}
