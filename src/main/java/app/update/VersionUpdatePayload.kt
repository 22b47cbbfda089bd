/*
 * A server update response paired with its parsed version codes and a resolved download URL.
 */
package app.update

import com.talmevo.antiwithdraw.network.model.UpdateVersionResponse

data class VersionUpdatePayload(
    val info: UpdateVersionResponse,
    val versionCode: Int?,
    val minVersionCode: Int?,
    val downloadUrl: String,
)
