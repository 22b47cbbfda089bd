/*
 * Wraps a banner ad client as a DisposableEffect result so that disposing the effect calls the
 * client's manualDestroy.
 */
package com.talmevo.antiwithdraw.ui.task.components

import androidx.compose.runtime.DisposableEffectResult

import com.talmevo.antiwithdraw.ad.banner.BannerAdClient

/**
 * banner 广告的 Disposable 包装类。
 * 提供销毁接口。
 */
class BannerAdDisposable(
    private val client: BannerAdClient
) : DisposableEffectResult {
    override fun dispose() {
        client.manualDestroy()
    }
}
