/*
 * Pre-initializes the UMConfigure SDK for the app's channel with SDK logging turned off, and logs
 * success or failure without throwing.
 */
package app.startup

import android.content.Context
import android.util.Log
import app.channel.ChannelUtils
import com.umeng.commonsdk.UMConfigure

/** 友盟预初始化任务 */
class UmengPreInitTask(private val context: Context) : () -> Unit {
    override operator fun invoke() {
        val currentChannel = ChannelUtils.getChannel(context)
        val appContext = context.applicationContext
        UMConfigure.setLogEnabled(false)
        // runCatching stops a failure from escaping, so the deferred runner goes on to its next
        // task, and the error is logged with the channel.
        runCatching {
                    UMConfigure.preInit(
                            appContext,
                            "YOUR_UMENG_APP_KEY",
                            currentChannel,
                    )
                    Log.d("UmengInitializer", "友盟统计预初始化完成，渠道: $currentChannel")
                }
                .onFailure { e -> Log.e("UmengInitializer", "友盟统计预初始化失败，渠道: $currentChannel", e) }
    }
}
