/*
 * Holds one process-wide reminder repository, built from the application context on the first
 * init; get fails its check until init has run.
 */
package reminder

import android.content.Context
import app.reminder2.DataStoreReminderRepository
import java.util.concurrent.atomic.AtomicBoolean

object ReminderRepositoryProvider {

    private val initialized = AtomicBoolean(false)
    lateinit var repository: DataStoreReminderRepository

    fun init(context: Context) {
        // compareAndSet lets only the first init call, from any thread, create the repository;
        // later calls do nothing.
        if (initialized.compareAndSet(false, true)) {
            repository = DataStoreReminderRepository(context.applicationContext)
        }
    }

    fun get(): DataStoreReminderRepository {
        check(initialized.get()) { "ReminderRepository 尚未初始化" }
        return repository
    }
}
