/*
 * Lets a Compose DisposableEffect return cleanup that frees a banner ad when the effect leaves
 * composition.
 */
package com.talmevo.antiwithdraw.ui.message.components

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import com.talmevo.antiwithdraw.ad.banner.BannerAdClient

// DisposableEffect 的释放句柄：组件销毁时释放横幅广告资源
internal class MessageBannerAdDisposable(
    private val bannerClient: BannerAdClient // 待释放的广告客户端
) : DisposableEffectResult {
    override fun dispose() {
        Log.d("MessageBannerAdContainer", "MessageBannerAdContainer: 组件销毁，释放广告资源")
        // Called on each disposal, including when the effect's keys change and the effect
        // restarts.
        bannerClient.manualDestroy() // 释放广告资源
    }
}
