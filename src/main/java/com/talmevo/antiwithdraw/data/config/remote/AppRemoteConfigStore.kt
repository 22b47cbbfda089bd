/*
 * Keeps one remote config as Moshi JSON in private SharedPreferences together with the time it was
 * fetched, and returns it only while that time is less than 30 days old. save writes both keys
 * together. load reads them back. If the timestamp is missing, zero or negative, or expired, load
 * wipes both keys through clear and returns null. Otherwise it parses the JSON into a
 * CachedConfig.
 */
package com.talmevo.antiwithdraw.data.config.remote

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * 远程配置本地缓存。
 *
 * 负责：
 * 1. 数据持久化
 * 2. 缓存过期清理（30天）
 */
class AppRemoteConfigStore(
    context: Context,
    moshi: Moshi
) {
    private val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val configAdapter: JsonAdapter<AppRemoteConfig> = moshi.adapter(AppRemoteConfig::class.java)

    /**
     * 加载缓存的远程配置。
     *
     * 返回 null 条件：
     * - 无缓存
     * - 缓存时间戳无效或缓存过期（>30 天）
     * - 缓存损坏/解析失败
     */
    fun load(): CachedConfig? {
        val payload = prefs.getString(KEY_CONFIG_JSON, null) ?: return null
        val fetchedAt = prefs.getLong(KEY_FETCHED_AT, 0L)

        // 时间戳无效或缓存过期（30 天）时清空缓存
        if (fetchedAt <= 0L || isExpired(fetchedAt)) {
            clear()
            return null
        }

        // A parse exception and a null result from the adapter both give null here, and the stored
        // keys are kept on this path.
        return runCatching { configAdapter.fromJson(payload) }.getOrNull()
            ?.let { CachedConfig(config = it, fetchedAt = fetchedAt) }
    }

    /**
     * Writes use apply, so the new values are in memory at once and a following load sees them,
     * while the disk write finishes later.
     */
    fun save(config: AppRemoteConfig, fetchedAt: Long = System.currentTimeMillis()) {
        val payload = configAdapter.toJson(config)
        prefs.edit()
            .putString(KEY_CONFIG_JSON, payload)
            .putLong(KEY_FETCHED_AT, fetchedAt)
            .apply()
    }

    fun clear() {
        prefs.edit()
            .remove(KEY_CONFIG_JSON)
            .remove(KEY_FETCHED_AT)
            .apply()
    }

    /**
     * 判断缓存是否过期（30 天）。
     */
    private fun isExpired(fetchedAt: Long): Boolean {
        val now = System.currentTimeMillis()
        val elapsed = now - fetchedAt
        val expirationTime = CACHE_EXPIRE_MILLIS
        // A fetchedAt later than now gives a negative elapsed value, which counts as not expired.
        return elapsed >= expirationTime
    }

    data class CachedConfig(
        val config: AppRemoteConfig,
        val fetchedAt: Long
    )

    companion object {
        private const val PREF_NAME = "app_remote_config"
        private const val KEY_CONFIG_JSON = "config_json"
        private const val KEY_FETCHED_AT = "fetched_at"
        private const val CACHE_EXPIRE_DAYS = 30
        /**
         * The 24L makes the whole product a Long: 30 × 86,400,000 = 2,592,000,000 ms, which is
         * above Int's maximum and would overflow as Int.
         */
        private const val CACHE_EXPIRE_MILLIS = CACHE_EXPIRE_DAYS * 24L * 60 * 60 * 1000
    }
}
