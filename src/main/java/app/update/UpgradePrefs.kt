/*
 * Persists the last update check in the app's private preferences under the keys UpgradeManager
 * reads back on construction. The payload is stored as Moshi JSON, alongside the highlight flag
 * and the check time.
 */
package app.update

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.talmevo.antiwithdraw.network.model.UpdateVersionResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class UpgradePrefs(
    context: Context,
    moshi: Moshi,
) {
    /**
     * The preferences file is named after the package and opened through the application context.
     */
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(
            context.packageName,
            Context.MODE_PRIVATE,
        )
    val payloadAdapter: JsonAdapter<UpdateVersionResponse> =
        moshi.adapter(UpdateVersionResponse::class.java)

    fun savePayload(
        upgradePayload: UpdateVersionResponse?, forceUpdate: Boolean, lastCheckAt: Long
    ) {
        prefs.edit {
            if (upgradePayload != null) {
                // Normalizes CR LF pairs and lone CR characters in the description to LF before
                // storing it.
                val sanitized = upgradePayload.describe
                    ?.replace("\r\n", "\n")
                    ?.replace("\n", "\n")
                    ?.replace("\r", "\n")
                val sanitizedPayload = if (sanitized != upgradePayload.describe) {
                    upgradePayload.copy(describe = sanitized)
                } else {
                    upgradePayload
                }
                // If serialization fails, the previously stored payload string is left in place,
                // while the flag and the time are still written.
                val json = runCatching { payloadAdapter.toJson(sanitizedPayload) }.getOrNull()
                json?.let { putString("SpKeyUpgradePayload", it) }
            } else {
                // Removing the payload makes the next UpgradeManager start with hasUpdate false.
                remove("SpKeyUpgradePayload")
            }
            putBoolean("SpKeyUpgrade", forceUpdate)
            putLong("SpKeyLastUpdateTime", lastCheckAt)
        }
    }
}
