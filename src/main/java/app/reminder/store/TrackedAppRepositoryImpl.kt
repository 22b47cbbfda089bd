package app.reminder.store

import app.db.entity.TrackedAppEntity
import com.talmevo.antiwithdraw.data.dao.TrackedAppDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * TrackedAppRepository over TrackedAppDao; one-shot calls run on the io dispatcher.
 */
class TrackedAppRepositoryImpl(
    private val dao: TrackedAppDao,
    private val dispatchers: CoroutineProvider,
) : TrackedAppRepository {
    override fun observeAllApps(): Flow<List<TrackedAppEntity>> = dao.getActiveApps()

    override suspend fun getAllApps(): List<TrackedAppEntity> = withContext(dispatchers.io) { dao.getAll() }

    override suspend fun getAppByPackage(packageName: String): TrackedAppEntity? =
        withContext(dispatchers.io) { dao.getByPackageName(packageName) }

    override suspend fun insertApp(app: TrackedAppEntity): Long = withContext(dispatchers.io) { dao.insert(app) }

    override suspend fun getAppCount(): Int? = withContext(dispatchers.io) { dao.getMaxSortOrder() }

    override suspend fun setAppState(packageName: String, sortOrder: Int) =
        withContext(dispatchers.io) { dao.updateSortOrder(packageName, sortOrder, System.currentTimeMillis()) }

    override suspend fun updateStatus(packageName: String, enabled: Boolean) =
        withContext(dispatchers.io) { dao.updateEnabled(packageName, enabled, System.currentTimeMillis()) }

    override suspend fun removeByPackage(packageName: String) =
        withContext(dispatchers.io) { dao.deleteByPackageName(packageName) }
}
