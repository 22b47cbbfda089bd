/*
 * Loads one TTAdSdk express banner into a container the caller supplies, and tears it down again.
 * loadBanner may hook the client to a ComponentActivity lifecycle and destroys any previous ad. It
 * then stores the activity, container and callback as weak references and requests a banner sized
 * to the screen width, with a BannerAdListener bound to this client. releaseResources is the
 * shared teardown behind both manualDestroy and the lifecycle onDestroy, and both of those also
 * unregister the observer.
 */
package com.talmevo.antiwithdraw.ad.banner

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

import app.banner.BannerAdListener
import app.banner.BannerCallback

import java.lang.ref.WeakReference

class BannerAdClient : DefaultLifecycleObserver {
    var expressAd: TTNativeExpressAd? = null
    var activityRef: WeakReference<Activity>? = null
    var containerRef: WeakReference<ViewGroup>? = null
    var callbackRef: WeakReference<BannerCallback>? = null
    var lifecycleOwner: ComponentActivity? = null
    /**
     * Guards against adding this observer twice. It goes back to false only after a successful
     * removeObserver, so a later loadBanner can register again.
     */
    var observerRegistered = false

    fun loadBanner(activity: Activity, adContainer: FrameLayout, callback: BannerCallback, adCodeId: String) {
        // 尝试绑定到 Activity 生命周期（如果 Activity 是 ComponentActivity）
        if (activity is ComponentActivity) {
            // Registration happens only on the first load after construction, or after the
            // observer was removed.
            if (!observerRegistered) {
                try {
                    activity.lifecycle.addObserver(this)
                    lifecycleOwner = activity
                    observerRegistered = true
                    Log.i("BannerAdClient", "✅ 已绑定 Activity 生命周期，自动清理已启用")
                } catch (e: Exception) {
                    Log.w("BannerAdClient", "绑定生命周期失败: ${e.message}，将使用手动清理")
                }
            }
        } else {
            Log.w("BannerAdClient", "⚠️ Activity 不是 ComponentActivity，无法绑定生命周期，请确保手动调用 destroy()")
        }

        // 先清理旧的广告实例，防止内存泄漏
        if (expressAd != null) {
            Log.i("BannerAdClient", "清理旧 Banner 实例 - 原因: 准备加载新广告")
            try {
                expressAd?.setExpressInteractionListener(null)
            } catch (e: Exception) {
                Log.w("BannerAdClient", "清理交互监听器异常: ${e.message}")
            }
            try {
                expressAd?.destroy()
            } catch (e: Exception) {
                Log.e("BannerAdClient", "销毁旧广告实例异常: ${e.message}", e)
            }
        }

        // 清理容器中的旧 View
        try {
            // This uses the container from the previous load, not the new adContainer. If both are
            // the same view, it is emptied before the new banner arrives.
            containerRef?.get()?.removeAllViews()
        } catch (e: Exception) {
            Log.e("BannerAdClient", "移除旧 View 异常: ${e.message}", e)
        }

        // 清空引用
        expressAd = null

        // Weak references keep the client from holding the activity, container or callback alive
        // after they are gone.
        activityRef = WeakReference(activity)
        containerRef = WeakReference(adContainer)
        callbackRef = WeakReference(callback)

        val adNative = TTAdSdk.getAdManager().createAdNative(activity.applicationContext)

        // Width is the full screen width in dp and height a quarter of it. For example, 1080 px at
        // density 3.0 gives 360 × 90 dp.
        val density = activity.resources.displayMetrics.density
        val screenWidthDp = activity.resources.displayMetrics.widthPixels / density
        val expectedWidth = screenWidthDp
        val expectedHeight = expectedWidth * 0.25f // 1:4 比例

        val adSlot = AdSlot.Builder()
            .setCodeId(adCodeId)
            .setExpressViewAcceptedSize(expectedWidth, expectedHeight)
            .setImageAcceptedSize(300, 75) // 宽:高=4:1
            .build()

        Log.i("BannerAdClient", "开始加载 Banner 广告（广告位: $adCodeId）...")
        // Loading is asynchronous. The result goes to BannerAdListener, which receives this client
        // and so can reach the references set above.
        adNative.loadBannerExpressAd(adSlot, BannerAdListener(this))
    }

    fun manualDestroy() {
        Log.i("BannerAdClient", "手动销毁 Banner 广告资源")
        // Resources are released before the observer is removed. This runs even with no lifecycle
        // binding, which makes it the only cleanup path for hosts that are not a
        // ComponentActivity.
        releaseResources()
        if (observerRegistered && lifecycleOwner != null) {
            try {
                (lifecycleOwner as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.removeObserver(this)
                observerRegistered = false
                lifecycleOwner = null
            } catch (e: Exception) {
                Log.w("BannerAdClient", "移除 Observer 异常: ${e.message}")
            }
        }
    }

    fun releaseResources() {
        Log.i("BannerAdClient", "执行完整清理")

        // 移除广告交互监听器
        try {
            expressAd?.setExpressInteractionListener(null)
        } catch (e: Exception) {
            Log.w("BannerAdClient", "清理交互监听器异常: ${e.message}")
        }

        try {
            expressAd?.destroy()
        } catch (e: Exception) {
            Log.e("BannerAdClient", "销毁广告实例异常: ${e.message}", e)
        }

        // 清理布局中的 View
        try {
            containerRef?.get()?.removeAllViews()
        } catch (e: Exception) {
            Log.e("BannerAdClient", "移除 View 异常: ${e.message}", e)
        }

        // 清理弱引用
        activityRef?.clear()
        activityRef = null
        containerRef?.clear()
        containerRef = null
        callbackRef?.clear()
        callbackRef = null
        expressAd = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.i("BannerAdClient", "Lifecycle.onDestroy 触发，自动清理 Banner 资源")
        releaseResources()
        try {
            // Unlike manualDestroy, this uses the owner passed in by the lifecycle rather than the
            // stored lifecycleOwner.
            owner.lifecycle.removeObserver(this)
            observerRegistered = false
            lifecycleOwner = null
        } catch (e: Exception) {
            Log.w("BannerAdClient", "移除 Observer 异常: ${e.message}")
        }
    }
}
