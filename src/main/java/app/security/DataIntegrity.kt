/*
 * Signs strings with HMAC-SHA256 and checks stored values against a signature kept under the same
 * key plus the _sig suffix. The secret key lives in the integrity_key_store preferences from
 * SecurePrefs. It is created on the first sign call and then cached in memory. readVerified
 * recomputes a value's signature through sign and compares it with the stored one, and removeEntry
 * drops a value together with its signature.
 */
package app.security

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 数据完整性校验模块
 *
 * 使用 HMAC-SHA256 对存储的敏感数据进行签名校验，
 * 防止 SharedPreferences 文件被篡改后被应用读取
 *
 */
internal class DataIntegrity(context: Context) {
    private val prefs = SecurePrefs.getPreferences(context, "integrity_key_store")
    /**
     * Holds the key after its first load or creation. In sign it is read and set only under this
     * instance's monitor, so concurrent first calls on one instance create at most one key.
     */
    private var cachedKey: ByteArray? = null

    /**
     * 对数据生成 HMAC-SHA256 签名
     *
     * 签名密钥在第一次使用时生成 256-bit 随机密钥并保存到 SharedPreferences，
     * 后续从存储中读取
     *
     * @param data 待签名的字符串
     * @return Base64 编码的签名值
     */
    fun sign(data: String): String {
        // A new Mac is created for each call, so no Mac state is shared between threads.
        val mac = Mac.getInstance(ALGORITHM)
        val key = synchronized(this) {
            cachedKey ?: run {
                val stored = prefs.getString(KEY_NAME, null)
                val loadedKey = if (stored != null) {
                    Base64.decode(stored, Base64.NO_WRAP)
                } else {
                    val newKey = ByteArray(32) // 256-bit key
                    SecureRandom().nextBytes(newKey)
                    // apply writes asynchronously, but cachedKey is set right after, so later
                    // calls on this instance use the same key whenever the write lands.
                    prefs.edit().putString(KEY_NAME, Base64.encodeToString(newKey, Base64.NO_WRAP)).apply()
                    Log.d(TAG, "已生成新的签名密钥")
                    newKey
                }
                cachedKey = loadedKey
                loadedKey
            }
        }
        mac.init(SecretKeySpec(key, ALGORITHM))
        val signature = mac.doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(signature, Base64.NO_WRAP)
    }

    /**
     * 读取字符串数据并进行完整性校验
     *
     * 数据以签名形式与原始数据一起存储，读取时先校验签名再返回数据
     *
     * 向后兼容：如果签名不存在，会自动为数据添加签名
     *
     * @param sp SharedPreferences 实例
     * @param key 数据键名
     * @return 校验通过的数据，校验失败返回 null
     */
    fun readVerified(sp: SharedPreferences, key: String): String? {
        val data = sp.getString(key, null) ?: return null
        val storedSig = sp.getString("${key}${SIG_SUFFIX}", null)
        // A value without a signature is accepted as it is and signed now, so from then on it is
        // checked like any other entry.
        if (storedSig == null) {
            // 签名缺失，为旧数据添加签名（向后兼容）
            Log.d(TAG, "数据无签名记录，添加签名: $key")
            val newSig = sign(data)
            sp.edit()
                .putString(key, data)
                .putString("${key}${SIG_SUFFIX}", newSig)
                .apply()
            return data
        }
        val expectedSig = sign(data)
        // For example, if the value under key changes while key_sig keeps the old signature, the
        // recomputed signature differs, and null is returned.
        val isValid = expectedSig == storedSig
        if (!isValid) {
            Log.w(TAG, "数据签名验证失败，可能被篡改")
        }
        // On a mismatch two warnings are logged, the second naming the key. The caller gets null,
        // the same as when the value is absent.
        return if (isValid) data else null.also { Log.w(TAG, "数据完整性校验失败: $key") }
    }

    companion object {
        private const val TAG = "DataIntegrity"
        private const val KEY_NAME = "hmac_secret_key"
        private const val ALGORITHM = "HmacSHA256"
        private const val SIG_SUFFIX = "_sig"
    }

    /**
     * 清除指定 key 的数据和签名
     */
    fun removeEntry(sp: SharedPreferences, key: String) {
        sp.edit()
            .remove(key)
            .remove("${key}${SIG_SUFFIX}")
            .apply()
    }
}
