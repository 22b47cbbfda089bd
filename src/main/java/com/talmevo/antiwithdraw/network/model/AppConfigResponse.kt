/*
 * Models an app config response whose Config and ExtInfo fields may arrive either as nested JSON
 * objects or as JSON-encoded strings. The raw nodes are stored untyped and private. Callers pass a
 * Moshi adapter to resolveConfig or resolveExtInfo, which parse the node through fromMixedNode
 * whichever shape arrived. A missing node or a parse failure becomes an empty payload, so
 * consumers see null fields rather than an exception.
 */
package com.talmevo.antiwithdraw.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter

/**
 * 统一处理 JSON 字段兼容：
 * - 字段类型可能是对象或字符串化 JSON
 * - 字段值可能缺失或类型不一致
 */
internal inline fun <T> JsonAdapter<T>.fromMixedNode(node: Any?): T? {
    if (node == null) return null
    // A string node is parsed as JSON text, for example "{\"configVersion\":\"2\"}". Any other
    // node, such as a Map that Moshi has already decoded, goes through fromJsonValue.
    return if (node is String) {
        // runCatching turns malformed text or a type mismatch into null instead of throwing, in
        // both branches.
        runCatching { fromJson(node) }.getOrNull()
    } else {
        runCatching { fromJsonValue(node) }.getOrNull()
    }
}

data class AppConfigResponse(
    @Json(name = "Config") private val configNode: Any? = null,
    @Json(name = "ExtInfo") private val extInfoNode: Any? = null
) {

    class ExtInfoPayload

    /**
     * The return type is non-null, so a missing or unparsable Config node yields an empty payload.
     */
    fun resolveConfig(adapter: JsonAdapter<ConfigPayload>): ConfigPayload = adapter.fromMixedNode(configNode) ?: ConfigPayload()

    /**
     * Uses the same fallback as resolveConfig: an absent or unparsable ExtInfo node yields a new
     * ExtInfoPayload.
     */
    fun resolveExtInfo(
        adapter: JsonAdapter<ExtInfoPayload>,
    ): ExtInfoPayload = adapter.fromMixedNode(extInfoNode) ?: ExtInfoPayload()

    /**
     * Every field is nullable with a default, so a partial config still decodes. taskCenterConfig
     * is typed Any?, so its structure is left for callers to interpret.
     */
    data class ConfigPayload(
        val supportFunction: String? = null,
        val shareMessage: String? = null,
        val freeDuration: String? = null,
        val adConfig: String? = null,
        val isShowPositiveReviews: Boolean? = null,
        val configVersion: String? = null,
        val trackedAppDefaults: TrackedAppDefaultsPayload? = null,
        val trackedAppMatcher: TrackedAppMatcherPayload? = null,
        val vipFeatureSettings: VipFeatureSettingsPayload? = null,
        val uiFeatureSwitches: UiFeatureSwitchesPayload? = null,
        val taskCenterConfig: Any? = null
    )

    data class TrackedAppDefaultsPayload(
        val schemaVersion: Int? = null,
        val presetApps: List<PresetAppPayload>? = null
    )

    data class TrackedAppMatcherPayload(
        val schemaVersion: Int? = null,
        val entries: List<TrackedAppMatcherEntryPayload>? = null
    )

    data class TrackedAppMatcherEntryPayload(
        val packageName: String? = null,
        val displayName: String? = null,
        val keywords: List<String>? = null
    )

    data class PresetAppPayload(
        val packageName: String? = null,
        val displayName: String? = null,
        val badgeColor: String? = null,
        val iconName: String? = null,
        val defaultEnabled: Boolean? = null,
        val defaultSort: Int? = null,
        val vipOnly: Boolean? = null,
        val tags: List<String>? = null,
        val showOnAddScreen: Boolean? = null
    )

    data class VipFeatureSettingsPayload(
        val version: String? = null,
        val features: List<VipFeaturePayload>? = null
    )

    data class UiFeatureSwitchesPayload(
        val freeVipEntranceEnabled: Boolean? = null,
        val taskCenterEnabled: Boolean? = null
    )

    data class VipFeaturePayload(
        val id: String? = null,
        val name: String? = null,
        val description: String? = null,
        val requiresVip: Boolean? = null,
        val enabled: Boolean? = null,
        val accessRules: List<SolvaVelRulePayload>? = null
    )

    data class SolvaVelRulePayload(
        val membershipLevel: String? = null,
        val mode: String? = null,
        val dailyQuota: Int? = null,
        val cooldownSeconds: Int? = null,
        val resetOffsetMinutes: Int? = null
    )

    data class SupportFunction(
        val support_function: List<String>? = null
    )

    data class AdConfig(
        val isShowAd: Boolean? = null,
        val todayMaxCount: Int? = null,
        val filterChannels: String? = null,
    )
}
