package app.presets

import org.json.JSONObject

/**
 * How a tracked app is drawn: its icon resource name and badge colour. Stored as JSON in
 * tracked_app_db.extraConfig under the keys "iconRes" and "badgeColor".
 */
data class TrackedAppVisualConfig(
    val iconResName: String? = null,
    val badgeColor: Long? = null,
) {
    fun toJson(): String = JSONObject().apply {
        iconResName?.let { put("iconRes", it) }
        badgeColor?.let { put("badgeColor", it) }
    }.toString()

    companion object {
        /** Reads extraConfig; null, blank or malformed JSON gives an empty config. */
        fun parse(json: String?): TrackedAppVisualConfig {
            if (json.isNullOrBlank()) return TrackedAppVisualConfig()
            return try {
                val obj = JSONObject(json)
                TrackedAppVisualConfig(
                    iconResName = obj.optString("iconRes").takeIf { it.isNotBlank() },
                    badgeColor = if (obj.has("badgeColor")) obj.optLong("badgeColor") else null,
                )
            } catch (e: org.json.JSONException) {
                TrackedAppVisualConfig()
            }
        }
    }
}

/** The preset's values win where it has one; the base keeps the rest. */
fun mergeVisualConfig(base: TrackedAppVisualConfig, override: TrackedAppVisualConfig?): TrackedAppVisualConfig =
    if (override == null) {
        base
    } else {
        TrackedAppVisualConfig(
            iconResName = override.iconResName ?: base.iconResName,
            badgeColor = override.badgeColor ?: base.badgeColor,
        )
    }
