package app.presets

import app.db.entity.TrackedAppEntity
import com.talmevo.antiwithdraw.data.config.TrackedAppConfig

/**
 * Preset (built-in) tracked apps. The app ships none of its own: the preset list comes from the
 * remote config and reaches tracked_app_db through TrackedAppSyncManager.
 */
object TrackedAppPresets {
    /** Presets bundled with the app. */
    val all: List<TrackedAppConfig> = emptyList()

    val configsByPackage: Map<String, TrackedAppConfig> = all.associateBy { it.packageName }

    fun getConfig(packageName: String): TrackedAppConfig? = configsByPackage[packageName]

    /**
     * A new tracked_app_db row for the preset: source "preset", enabled as the preset says, the
     * given sort position and schema version, and the legacy default account key.
     */
    fun buildPreset(preset: TrackedAppConfig, updatedAt: Long, sort: Int?, schemaVersion: Int): TrackedAppEntity =
        TrackedAppEntity(
            packageName = preset.packageName,
            sourceType = "preset",
            displayName = preset.displayName,
            isEnabled = preset.defaultEnabled,
            sortOrder = sort,
            extraConfig = preset.toVisualConfig().toJson(),
            presetVersion = schemaVersion,
            vipOnly = preset.vipOnly,
            lastAccountKey = "${preset.packageName}#legacy_default",
            createdAt = updatedAt,
            updatedAt = updatedAt,
        )
}

fun TrackedAppConfig.toVisualConfig(): TrackedAppVisualConfig =
    TrackedAppVisualConfig(iconResName = iconResName, badgeColor = badgeColor)
