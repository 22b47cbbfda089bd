/*
 * Gives the supplied apps consecutive numbers through setAppState, continuing from the
 * repository's app count.
 */
package app.preset

import app.db.entity.TrackedAppEntity
import app.reminder.initialSortOrder
import app.reminder.store.TrackedAppRepository

object PresetSyncer {
    suspend fun syncTrackedApps(
        repository: TrackedAppRepository,
        apps: List<TrackedAppEntity>
    ) {
        if (apps.isEmpty()) return

        // With a count of 5, three apps receive 6, 7 and 8; a null count starts from
        // initialSortOrder(emptyList()).
        var version = repository.getAppCount() ?: initialSortOrder(emptyList())

        apps.forEach { app ->
            version++

            repository.setAppState(app.packageName, version)
        }
    }
}
