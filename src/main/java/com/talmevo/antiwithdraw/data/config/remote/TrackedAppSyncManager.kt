/*
 * Brings the local tracked-app table in line with a remote preset list, working from one snapshot
 * taken before any write. Presets with no local row are inserted. Presets that already have a row
 * are overwritten. Local rows marked preset whose package is missing from the list are then
 * soft-deleted. Every write goes through repository.insertApp and carries the same timestamp. Rows
 * of other source types stay as they are unless their package appears in the list.
 */
package com.talmevo.antiwithdraw.data.config.remote

import app.presets.TrackedAppPresets
import app.presets.TrackedAppVisualConfig
import app.presets.mergeVisualConfig
import app.presets.toVisualConfig
import app.reminder.store.TrackedAppRepository
import com.talmevo.antiwithdraw.data.config.TrackedAppConfig

class TrackedAppSyncManager(
    private val repository: TrackedAppRepository
) {
    /**
     * 同步预设 App 到本地表。
     *
     * 策略：
     * - 存在 -> 覆盖 displayName、sourceType、defaultSort、schemaVersion、vipOnly 和视觉配置。
     * - 缺失 -> 插入新条目（enabled 取 defaultEnabled，按 defaultSort 排位）。
     * - 移除 -> 软删除本地类型为 preset 且不再出现在远端列表中的 App；
     *          非 preset 来源的条目保留。
     */
    suspend fun syncFromRemote(
        presets: List<TrackedAppConfig>,
        schemaVersion: Int
    ) {
        val now = System.currentTimeMillis()
        // associateBy keeps only the last row when several local rows share a package name.
        val localApps = repository.getAllApps()
        val localByPackage = localApps.associateBy { it.packageName }
        // Only this set is checked in the removal pass, so an empty preset list soft-deletes every
        // local preset row. Those rows keep their data but are marked isDeleted and stamped with
        // the new schemaVersion.
        val remotePackages = presets.map { it.packageName }.toSet()

        presets.forEachIndexed { index, preset ->
            val existing = localByPackage[preset.packageName]
            if (existing == null) {
                val baseEntity = TrackedAppPresets.buildPreset(
                    preset = preset,
                    updatedAt = now,
                    sort = if (preset.defaultSort != Int.MAX_VALUE) preset.defaultSort else index,
                    schemaVersion = schemaVersion
                )
                // A new row takes its enabled flag from defaultEnabled. The copy for existing rows
                // below leaves isEnabled as it was.
                repository.insertApp(
                    baseEntity.copy(
                        isEnabled = preset.defaultEnabled
                    )
                )
                return@forEachIndexed
            }

            val existingConfig = TrackedAppVisualConfig.parse(existing.extraConfig)
            val remoteConfig = preset.toVisualConfig()
            // The locally stored visual config is merged with the remote one through
            // mergeVisualConfig instead of being replaced outright.
            val mergedConfig = mergeVisualConfig(existingConfig, remoteConfig)

            // Int.MAX_VALUE means no explicit position, so the list index is used instead; for
            // example, the third preset with no defaultSort gets 2.
            val nextSort = if (preset.defaultSort != Int.MAX_VALUE) preset.defaultSort else index

            // isDeleted = false brings back a row soft-deleted by an earlier sync. Forcing
            // sourceType to preset makes a row from another source subject to removal in later
            // syncs.
            val updated = existing.copy(
                sourceType = "preset",
                displayName = preset.displayName,
                sortOrder = nextSort,
                extraConfig = mergedConfig.toJson(),
                presetVersion = schemaVersion,
                isDeleted = false,
                vipOnly = preset.vipOnly,
                updatedAt = now
            )
            repository.insertApp(updated)
        }

        // 远端已移除的 preset 包：软删除本地条目。
        localByPackage.values.filter { app ->
            app.sourceType == "preset" && !remotePackages.contains(app.packageName)
        }.forEach { app ->
            repository.insertApp(
                app.copy(
                    isDeleted = true,
                    presetVersion = schemaVersion,
                    updatedAt = now
                )
            )
        }
    }
}
