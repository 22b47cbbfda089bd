/*
 * Grants the ad SDK the Android ID while refusing Wi-Fi state, external storage writes, location
 * and phone state.
 */
package app.ads

import com.bytedance.sdk.openadsdk.TTCustomController

class AdCustomController : TTCustomController() {
    override fun isCanUseWifiState(): Boolean = false

    override fun isCanUseWriteExternal(): Boolean = false

    override fun isCanUseLocation(): Boolean = false

    override fun isCanUseAndroidId(): Boolean = true

    override fun isCanUsePhoneState(): Boolean = false
}
