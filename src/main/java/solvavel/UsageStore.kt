package solvavel

import android.content.Context
import android.content.SharedPreferences

/**
 * 功能用量记录的本地存储。
 *
 * 每条记录以 keyPrefix 加 "_date" / "_count" / "_last_ts" 三个字符串键保存。
 */
class UsageStore(context: Context) {

    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("vip_usage_records", Context.MODE_PRIVATE)

    val reader = Reader

    /** 读取字符串值，不存在时返回 null */
    object Reader {
        fun read(prefs: SharedPreferences, key: String): String? = prefs.getString(key, null)
    }

    fun save(featureId: String, levelKey: String, record: VipUsageRecord) {
        val prefix = keyPrefix(featureId, levelKey)
        prefs.edit()
            .putString(prefix + "_date", record.date)
            .putString(prefix + "_count", record.count.toString())
            .putString(prefix + "_last_ts", record.lastTimestamp.toString())
            .apply()
    }

    fun clear(featureId: String, levelKey: String) {
        val prefix = keyPrefix(featureId, levelKey)
        prefs.edit()
            .remove(prefix + "_date")
            .remove(prefix + "_count")
            .remove(prefix + "_last_ts")
            .apply()
    }

    companion object {
        fun keyPrefix(featureId: String, levelKey: String): String =
            "usage_" + featureId.lowercase() + "_" + levelKey.lowercase()
    }
}
