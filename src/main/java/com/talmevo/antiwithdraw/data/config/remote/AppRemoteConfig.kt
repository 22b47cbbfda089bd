/*
 * Bundles one remote configuration: a version string, app presets, match rules, VIP feature
 * entries and UI switches, with separate schema versions for presets and matchers. The companion
 * builds a fallback instance from presets supplied by the caller.
 */
package com.talmevo.antiwithdraw.data.config.remote

import com.talmevo.antiwithdraw.data.config.TrackedAppConfig

/** 完整远程配置载荷。 */
data class AppRemoteConfig(
    val configVersion: String,
    val presetSchemaVersion: Int,
    val presets: List<TrackedAppConfig>,
    val matcherSchemaVersion: Int,
    val matchers: List<TrackedAppMatchRule>,
    val vipFeatures: List<VipFeatureConfig>,
    val uiSwitches: UiFeatureSwitches
) {
    companion object {
        /** 使用给定的默认预设构造兜底配置。 */
        fun fallback(defaultPresets: List<TrackedAppConfig>): AppRemoteConfig {
            // Only the presets come from the caller; both schema versions are 0, matchers and VIP
            // features are empty lists, and the UI switches come from UiFeatureSwitches.default().
            return AppRemoteConfig(
                configVersion = "fallback",
                presetSchemaVersion = 0,
                presets = defaultPresets,
                matcherSchemaVersion = 0,
                matchers = emptyList(),
                vipFeatures = emptyList(),
                uiSwitches = UiFeatureSwitches.default()
            )
        }
    }
}
