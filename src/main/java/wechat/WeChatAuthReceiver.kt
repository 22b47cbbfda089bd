/*
 * Re-registers the app with WeChat whenever this broadcast arrives, using WeChatAuthManager's
 * appId and api, which must already be set.
 */
package wechat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class WeChatAuthReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // 这里仅重新调用 registerApp
        WeChatAuthManager.api.registerApp(WeChatAuthManager.appId)
    }
}
