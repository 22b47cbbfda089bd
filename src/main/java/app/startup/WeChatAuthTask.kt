/*
 * Sets up the WXAPI only once: it registers the app id, stores the API in WeChatAuthManager and
 * registers a WeChatAuthReceiver for the refresh broadcast.
 */
package app.startup

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import wechat.WeChatAuthManager
import wechat.WeChatAuthReceiver

/** 微信授权初始化任务 */
class WeChatAuthTask(private val context: Context) : () -> Unit {
    override operator fun invoke() {
        // The unlocked check skips the lock once setup is done, and the repeat check under the
        // lock stops two threads from both registering.
        if (WeChatAuthManager.initialized) return
        synchronized(WeChatAuthManager.lock) {
            if (WeChatAuthManager.initialized) return
            WeChatAuthManager.appId = "YOUR_WECHAT_APP_ID"
            val appContext = context.applicationContext
            val api = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true)
            WeChatAuthManager.api = api
            api.registerApp("YOUR_WECHAT_APP_ID")
            val filter = IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
            val receiver = WeChatAuthReceiver()
            // From API 33 the overload with an export flag is used, so broadcasts from other apps
            // reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(
                        receiver,
                        filter,
                        Context.RECEIVER_EXPORTED,
                )
            } else {
                appContext.registerReceiver(receiver, filter)
            }
            // This flag is set last, so it becomes true only after setup completes; a throw leaves
            // it false.
            WeChatAuthManager.initialized = true
        }
    }
}
