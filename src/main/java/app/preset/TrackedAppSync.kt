/*
 * Reconciles stored apps with TrackedAppPresets. A preset with no stored row is inserted fresh. An
 * existing row is merged field by field toward the preset and written back through insertApp only
 * if something changed. Finally, apps still without a sortOrder are numbered by PresetSyncer.
 */
package app.preset

import app.presets.TrackedAppPresets
import app.presets.TrackedAppVisualConfig
import app.presets.mergeVisualConfig
import app.presets.toVisualConfig
import app.reminder.store.TrackedAppRepository

class TrackedAppSync(
    private val repository: TrackedAppRepository
) {
    suspend operator fun invoke() {
        // This snapshot is taken before the loop, so rows inserted inside the loop are never
        // looked up here.
        val existingApps = repository.getAllApps().associateBy { it.packageName }

        val now = System.currentTimeMillis()

        TrackedAppPresets.all.forEach { config ->
            val existing = existingApps[config.packageName]

            if (existing == null) {
                val newEntity = TrackedAppPresets.buildPreset(
                    preset = config,
                    updatedAt = now,
                    sort = config.defaultSort,
                    schemaVersion = 0
                )
                repository.insertApp(newEntity)
                return@forEach
            }

            var merged = existing

            // A display name equal to the package name counts as unset and is replaced by the
            // preset's name.
            if (merged.displayName.isNullOrBlank() || merged.displayName == merged.packageName) {
                merged = merged.copy(displayName = config.displayName)
            }
            if (merged.sortOrder == null) {
                merged = merged.copy(sortOrder = config.defaultSort)
            }

            val existingVisual = TrackedAppVisualConfig.parse(existing.extraConfig)
            val mergedVisual = mergeVisualConfig(
                existingVisual,
                config.toVisualConfig()
            )
            // extraConfig is rewritten only when the merge changes the parsed config, so an
            // unchanged visual config alone never causes a write.
            if (mergedVisual != existingVisual) {
                merged = merged.copy(extraConfig = mergedVisual.toJson())
            }

            if (merged.sourceType != "preset") {
                merged = merged.copy(sourceType = "preset")
            }

            if (merged.isDeleted) {
                merged = merged.copy(isDeleted = false)
            }

            if (merged.presetVersion == null || merged.presetVersion != 0) {
                merged = merged.copy(presetVersion = 0)
            }

            if (merged.vipOnly != config.vipOnly) {
                merged = merged.copy(vipOnly = config.vipOnly)
            }

            if (merged.lastAccountKey.isNullOrBlank()) {
                merged = merged.copy(
                    lastAccountKey = "${merged.packageName}#legacy_default"
                )
            }

            // This relies on value equality of the copied entity, so a row that needed no changes
            // is not rewritten.
            if (merged != existing) {
                repository.insertApp(merged)
            }
        }

        // 为尚无排序值的应用补齐排序
        val updated = repository.getAllApps().filter { it.sortOrder == null }
        // The apps are re-read after the loop so this list reflects the inserts and merges above.
        PresetSyncer.syncTrackedApps(repository, updated)
    }
}
