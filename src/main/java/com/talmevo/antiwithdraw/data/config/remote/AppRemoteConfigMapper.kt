/*
 * Converts a nullable remote config response into an AppRemoteConfig, returning null unless the
 * payload has tracked-app defaults with a schema version and at least one usable preset. Nested
 * lists go through private extension converters that drop entries missing required non-blank
 * strings and fill absent optional fields with defaults. The matcher, VIP and UI-switch sections
 * are optional and fall back to empty lists, zero or UiFeatureSwitches.default(). The object keeps
 * no state between calls.
 */
package com.talmevo.antiwithdraw.data.config.remote

import android.graphics.Color
import com.talmevo.antiwithdraw.data.config.TrackedAppConfig
import com.talmevo.antiwithdraw.network.model.AppConfigResponse

object AppRemoteConfigMapper {
    fun mapFromPayload(
        payload: AppConfigResponse.ConfigPayload?,
        fallbackPresets: List<TrackedAppConfig>
    ): AppRemoteConfig? {
        if (payload == null) return null
        val defaultsPayload = payload.trackedAppDefaults ?: return null
        val schemaVersion = defaultsPayload.schemaVersion ?: return null
        // Null entries and presets that fail conversion are dropped, so the config is rejected
        // only when none survive.
        val presets = defaultsPayload.presetApps?.mapNotNull { it?.toTrackedAppConfig() }.orEmpty()
        if (presets.isEmpty()) return null
        val vipFeatures = payload.vipFeatureSettings?.features
            ?.mapNotNull { it?.toVipFeatureConfig() }
            .orEmpty()
        // A missing matcher section yields schema version 0 and an empty rule list instead of
        // rejecting the config.
        val matcherSchemaVersion = payload.trackedAppMatcher?.schemaVersion ?: 0
        val matcherEntries = payload.trackedAppMatcher?.entries
            ?.mapNotNull { it?.toMatchRule() }
            .orEmpty()
        // A missing or blank version is built from the preset schema, so schema 3 gives
        // "schema_3".
        val version = payload.configVersion?.takeIf { it.isNotBlank() } ?: "schema_$schemaVersion"
        val uiFeatures = payload.uiFeatureSwitches?.toUiFeatureSwitches()
            ?: UiFeatureSwitches.default()
        return AppRemoteConfig(
            configVersion = version,
            presetSchemaVersion = schemaVersion,
            presets = presets,
            matcherSchemaVersion = matcherSchemaVersion,
            matchers = matcherEntries,
            vipFeatures = vipFeatures,
            uiSwitches = uiFeatures
        )
    }

    private fun AppConfigResponse.PresetAppPayload.toTrackedAppConfig(): TrackedAppConfig? {
        val packageName = packageName?.takeIf { it.isNotBlank() } ?: return null
        val displayName = displayName?.takeIf { it.isNotBlank() } ?: return null
        val color = parseColorOrNull(badgeColor)
        return TrackedAppConfig(
            packageName = packageName,
            displayName = displayName,
            badgeColor = color,
            defaultEnabled = defaultEnabled ?: false,
            defaultSort = defaultSort ?: Int.MAX_VALUE,
            iconResName = iconName,
            vipOnly = vipOnly ?: false,
            tags = tags.orEmpty(),
            showOnAddScreen = showOnAddScreen ?: true
        )
    }

    private fun AppConfigResponse.TrackedAppMatcherEntryPayload.toMatchRule(): TrackedAppMatchRule? {
        val pkg = packageName?.takeIf { it.isNotBlank() } ?: return null
        val name = displayName?.takeIf { it.isNotBlank() } ?: return null
        // Keywords are trimmed and blanks removed, so [" chat ", " "] becomes ["chat"].
        val words = keywords.orEmpty().map { it.trim() }.filter { it.isNotEmpty() }
        return TrackedAppMatchRule(packageName = pkg, displayName = name, keywords = words)
    }

    private fun AppConfigResponse.VipFeaturePayload.toVipFeatureConfig(): VipFeatureConfig? {
        val featureId = id?.takeIf { it.isNotBlank() } ?: return null
        val featureName = name?.takeIf { it.isNotBlank() } ?: return null
        val desc = description.orEmpty()
        // Rules missing a membership level or mode are dropped, but the feature is kept even if no
        // rules remain.
        val rules = accessRules.orEmpty().mapNotNull { it?.toSolvaVelRuleConfig() }
        return VipFeatureConfig(
            id = featureId,
            name = featureName,
            description = desc,
            requiresVip = requiresVip ?: true,
            enabled = enabled ?: true,
            accessRules = rules
        )
    }

    private fun AppConfigResponse.SolvaVelRulePayload.toSolvaVelRuleConfig(): SolvaVelRuleConfig? {
        val membership = membershipLevel?.takeIf { it.isNotBlank() } ?: return null
        val modeValue = mode?.takeIf { it.isNotBlank() } ?: return null
        return SolvaVelRuleConfig(
            membershipLevel = membership,
            mode = modeValue,
            dailyQuota = dailyQuota,
            cooldownSeconds = cooldownSeconds,
            resetOffsetMinutes = resetOffsetMinutes
        )
    }

    private fun AppConfigResponse.UiFeatureSwitchesPayload.toUiFeatureSwitches(): UiFeatureSwitches {
        return UiFeatureSwitches(
            freeVipEntranceEnabled = freeVipEntranceEnabled ?: true,
            taskCenterEnabled = taskCenterEnabled ?: true
        )
    }

    private fun parseColorOrNull(raw: String?): Long? {
        val value = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Any exception from Color.parseColor on a malformed value is caught here and turned into
        // null.
        return runCatching {
            val normalized = when {
                // Expand #RGB shorthand to #RRGGBB
                value.startsWith("#") && value.length == 4 -> {
                    // Each digit is doubled, so "#f0a" becomes "#ff00aa".
                    val r = value[1].toString().repeat(2)
                    val g = value[2].toString().repeat(2)
                    val b = value[3].toString().repeat(2)
                    "#$r$g$b"
                }
                value.startsWith("#") -> value
                else -> "#$value"
            }
            // parseColor returns a signed ARGB Int, and going through UInt keeps it non-negative:
            // opaque red, -65536, becomes 4294901760.
            Color.parseColor(normalized).toUInt().toLong()
        }.getOrNull()
    }
}
