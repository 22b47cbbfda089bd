/*
 * Turns a raw config node into TaskCenterRemoteConfig. toJSONObject first normalises the node to a
 * JSONObject, then parse reads each field with a lenient opt* accessor and a default. A node it
 * cannot convert and a node that fails while being read both come back as null.
 */
package com.talmevo.antiwithdraw.data.config.remote.taskcenter

import android.util.Log
import org.json.JSONObject

/**
 * TaskCenterRemoteConfigParser —— 任务中心远程配置解析器
 *
 * 说明（中文）：
 * - 把 taskCenterConfig 的原始节点（可能是 JSONObject/String/Map/null）解析为 TaskCenterRemoteConfig；
 * - 解析结构：
 *   - version：String，为空时默认 "1.0.0"
 *   - bottomBannerEnabled：Boolean，缺失时默认 true
 *   - growthRewardCurveEnabled：Boolean，缺失时默认 true
 *   - dailyTasks：数组 → 转为 String（便于后续 JSON 解析）；缺失时为 null
 *   - growthRewardCurve：对象 → 转为 String；其中 maxRewardHours 仅在大于 0 时保留
 * - 错误容忍：任何解析异常返回 null；调用方可回退到本地模板。
 */
class TaskCenterRemoteConfigParser(
    private val loggerTag: String = "TaskCenterParser",
    private val isDebugLoggingEnabled: Boolean = false
) : TaskCenterConfigParser {

    companion object {
        private const val TAG = "TaskCenterParser"
    }

    override fun parse(rawNode: Any?): TaskCenterRemoteConfig? {
        // Any other type, or a string that is not valid JSON, ends up null here and is treated the
        // same as a missing node.
        val json = rawNode?.toJSONObject()
        if (json == null) {
            if (isDebugLoggingEnabled) {
                Log.d(loggerTag, "taskCenterConfig 缺失或为空，使用本地模板")
            }
            return null
        }
        return runCatching {
            // optString returns an empty string for a missing key, so ifBlank covers both an
            // absent and a blank version.
            val version = json.optString("version").ifBlank { "1.0.0" }
            val enabled = json.optBoolean("bottomBannerEnabled", true)
            val growthConfigEnabled = json.optBoolean("growthRewardCurveEnabled", true)
            // optJSONArray returns null when the value is absent or is not an array. A string such
            // as "[...]" therefore leaves dailyTasksJson null.
            val tasksArray = json.optJSONArray("dailyTasks")
            val tasksJson = tasksArray?.toString()
            val growthCurveObj = json.optJSONObject("growthRewardCurve")
            val growthCurveJson = growthCurveObj?.toString()
            // For example, a maxRewardHours of 0 or -2 becomes null. A missing curve object also
            // gives null for both the curve JSON and the hours.
            val maxRewardHours = growthCurveObj?.optInt("maxRewardHours", 0)?.takeIf { it > 0 }
            val tasksCount = json.optJSONArray("dailyTasks")?.length() ?: 0
            Log.i(
                loggerTag,
                "解析任务中心配置成功: version=$version, banner=$enabled, tasks=$tasksCount, growthEnabled=$growthConfigEnabled"
            )
            TaskCenterRemoteConfig(
                version = version,
                bottomBannerEnabled = enabled,
                growthRewardCurveEnabled = growthConfigEnabled,
                dailyTasksJson = tasksJson,
                growthRewardCurveJson = growthCurveJson,
                maxRewardHours = maxRewardHours
            )
        }.onFailure {
            Log.e(loggerTag, "解析 taskCenterConfig 失败，回退本地模板", it)
        }.getOrNull()
    }

    /**
     * A Map goes through JSONObject's map constructor. Any exception from that constructor or from
     * string parsing is swallowed into null.
     */
    private fun Any.toJSONObject(): JSONObject? = when (this) {
        is JSONObject -> this
        is String -> runCatching { JSONObject(this) }.getOrNull()
        is Map<*, *> -> runCatching { JSONObject(this) }.getOrNull()
        else -> null
    }
}
