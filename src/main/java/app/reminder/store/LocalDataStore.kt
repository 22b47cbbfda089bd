package app.reminder.store

import androidx.room.withTransaction
import com.talmevo.antiwithdraw.data.database.AppDatabase
import kotlinx.coroutines.withContext

/**
 * Data of a whole package across the tables: used when a custom app is removed or renamed.
 */
class LocalDataStore(
    private val database: AppDatabase,
    val dispatchers: CoroutineProvider,
) {
    /** True when any table still holds rows of the package. */
    suspend fun hasHistoryMessages(packageName: String): Boolean = withContext(dispatchers.io) {
        database.getMessageDao().existsByPackageName(packageName) ||
            database.getMessageReadStateDao().existsByPackageName(packageName) ||
            database.getConversationPreferenceDao().existsByPackageName(packageName) ||
            database.getFollowDao().existsByPackageName(packageName) ||
            database.getAppAccountDao().existsByPackageName(packageName)
    }

    /** Deletes the app and every row of its package, in one transaction. */
    suspend fun removeCustomApp(packageName: String) = withContext(dispatchers.io) {
        database.withTransaction {
            database.getMessageDao().deleteByPackageName(packageName)
            database.getMessageReadStateDao().deleteByPackageName(packageName)
            database.getConversationPreferenceDao().deleteByPackageName(packageName)
            database.getFollowDao().deleteByPackageName(packageName)
            database.getAppAccountDao().deleteByPackageName(packageName)
            database.getTrackedAppDao().deleteByPackageName(packageName)
        }
    }
}
