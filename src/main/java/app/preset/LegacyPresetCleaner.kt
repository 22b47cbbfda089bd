/*
 * Removes outdated preset entries from the tracked-app repository once, then sets a
 * shared-preferences flag so later calls return immediately.
 */
package app.preset

import android.content.Context
import app.reminder.store.TrackedAppRepositoryImpl

object LegacyPresetCleaner {
    private val withdrawAppPackages = setOf(
        "com.tencent.mm",
        "com.tencent.mobileqq",
        "com.tencent.wework",
        "com.alibaba.android.rimet",
        "com.ss.android.ugc.aweme",
        "com.smile.gifmaker",
        "com.kuaishou.nebula"
    )

    private val systemPackages = setOf(
        "android"
    )

    suspend fun cleanupLegacyPresets(
        appContext: Context,
        repository: TrackedAppRepositoryImpl
    ) {
        val prefs = appContext.getSharedPreferences("legacy_preset_cleanup", Context.MODE_PRIVATE)
        if (prefs.getBoolean("legacy_presets_removed_v2", false)) return
        val apps = repository.getAllApps()
        // Packages in withdrawAppPackages are removed only when their sourceType is "preset";
        // packages in systemPackages are removed whatever their source.
        val toRemove = apps.filter { entity ->
            (entity.packageName in withdrawAppPackages && entity.sourceType == "preset") ||
                entity.packageName in systemPackages
        }
        for (entity in toRemove) {
            repository.removeByPackage(entity.packageName)
        }
        // The flag is written only after every removal returns, so a removal that throws leaves it
        // unset and the cleanup runs again next time.
        prefs.edit().putBoolean("legacy_presets_removed_v2", true).apply()
    }
}
