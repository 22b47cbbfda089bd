package app.reminder.store

import app.db.entity.TrackedAppEntity
import kotlinx.coroutines.flow.Flow

/**
 * The apps whose notifications are kept (tracked_app_db).
 */
interface TrackedAppRepository {
    /** Apps not soft-deleted, in sort order; emits again after each change. */
    fun observeAllApps(): Flow<List<TrackedAppEntity>>

    /** Every row, soft-deleted ones included. */
    suspend fun getAllApps(): List<TrackedAppEntity>

    suspend fun getAppByPackage(packageName: String): TrackedAppEntity?

    /** Inserts, or replaces the row with the same package. */
    suspend fun insertApp(app: TrackedAppEntity): Long

    /** Highest sortOrder of the apps not deleted; null when there are none. */
    suspend fun getAppCount(): Int?

    /** Moves the app to the given sortOrder. */
    suspend fun setAppState(packageName: String, sortOrder: Int)

    /** Turns the app's tracking on or off. */
    suspend fun updateStatus(packageName: String, enabled: Boolean)

    /** Deletes the row outright. */
    suspend fun removeByPackage(packageName: String)
}
