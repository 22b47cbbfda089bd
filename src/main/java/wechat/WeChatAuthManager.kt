/*
 * Shares WeChat SDK state process-wide; appId, api and the initialized flag must be set before
 * ensureRegistered re-registers the app.
 */
package wechat

import com.tencent.mm.opensdk.openapi.IWXAPI
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object WeChatAuthManager {
    val lock = Any()

    @Volatile
    var initialized: Boolean = false

    lateinit var appId: String

    lateinit var api: IWXAPI

    /**
     * With no replay and one buffer slot dropping the oldest, a result emitted without a collector
     * is lost, and a slow collector may see only the newest.
     */
    val events = MutableSharedFlow<WeChatAuthResult>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun ensureInitialized() {
        check(initialized) { "WeChatAuthManager not initialized" }
    }

    /**
     * 发起请求前再次向微信注册应用，与 WeChatAuthReceiver 收到微信刷新广播时所做的相同。
     */
    fun ensureRegistered() {
        ensureInitialized()
        api.registerApp(appId)
    }
}
