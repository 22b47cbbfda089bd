/*
 * Hands out one SharedPreferences per file name, cached in a process-wide map. It prefers an
 * EncryptedSharedPreferences file whose keys use AES256-SIV and values AES256-GCM under an
 * AES256-GCM master key. If creating that store throws, the plain private file of the same name is
 * cached instead. Later calls for that name then keep the plain store for the rest of the process.
 */
package app.security

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * 加密 SharedPreferences 工具
 *
 * 使用 AES256-GCM 加密存储敏感数据
 */
internal object SecurePrefs {
    /**
     * Read and written only inside the synchronized getPreferences, so each name is created at
     * most once.
     */
    private val instances = mutableMapOf<String, SharedPreferences>()

    /**
     * 获取或创建加密的 SharedPreferences，创建失败时降级为普通存储
     * @param context 上下文（内部使用 applicationContext 避免内存泄漏）
     * @param name 文件名
     */
    @Synchronized
    fun getPreferences(context: Context, name: String): SharedPreferences {
        return instances[name] ?: run {
            val prefs = try {
                // 使用 applicationContext 避免 Context 泄漏
                createEncrypted(context.applicationContext, name)
            } catch (e: Exception) {
                Log.w("SecurePrefs", "加密存储创建失败，降级使用普通存储: $name", e)
                context.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE)
            }
            instances[name] = prefs
            prefs
        }
    }

    private fun createEncrypted(context: Context, name: String): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            name,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * 检查加密存储是否可用
     */
    fun isEncryptionAvailable(context: Context): Boolean {
        return try {
            // Returns true only if the master key can be built. EncryptedSharedPreferences.create
            // is not attempted, so getPreferences may still fall back to plain storage.
            MasterKey.Builder(context.applicationContext)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            true
        } catch (e: Exception) {
            Log.w("SecurePrefs", "加密存储不可用: ${e.message}")
            false
        }
    }
}
