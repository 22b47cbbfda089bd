/*
 * Handles the result of a native express banner load. It reports the result to the client's weakly
 * held callback, then puts the first ad's view into the client's container and asks the ad to
 * render. State is shared through BannerAdClient: expressAd is stored before onLoaded fires, and
 * activityRef and containerRef must already be set for the banner to be shown. Render results and
 * show events arrive later through the BannerInteractionListener, which is attached before render
 * is called.
 */
package app.banner

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.talmevo.antiwithdraw.ad.banner.BannerAdClient

/** 广告加载监听器 */
class BannerAdListener(private val client: BannerAdClient) : TTAdNative.NativeExpressAdListener {

    /**
     * A null message becomes "Unknown error" so the callback's non-null String parameter is always
     * filled.
     */
    override fun onError(code: Int, message: String?) {
        Log.e("BannerAdClient", "Banner 广告加载失败 [$code]: $message")
        client.callbackRef?.get()?.onLoadError(code, message ?: "Unknown error")
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        Log.i("BannerAdClient", "Banner 广告加载成功")
        // A null list returns with no callback at all, while an empty list is reported as load
        // error -1.
        if (ads == null) return
        if (ads.isEmpty()) {
            Log.w("BannerAdClient", "Banner 广告列表为空")
            client.callbackRef?.get()?.onLoadError(-1, "Ad list is empty")
            return
        }

        // Only the first ad is used and any others are ignored. It is stored before onLoaded so
        // the callback can already read it.
        client.expressAd = ads[0]
        client.callbackRef?.get()?.onLoaded()

        // 展示 Banner
        val activity = client.activityRef?.get()
        val container = client.containerRef?.get()
        val expressAd: TTNativeExpressAd? = ads[0]

        // Returning here comes after onLoaded has fired, so the caller sees a successful load with
        // nothing shown and no error.
        if (activity == null || expressAd == null || container == null) {
            Log.w("BannerAdClient", "参数为 null，无法展示 Banner")
            return
        }


        // A finishing or destroyed activity gets no view added, which avoids attaching to a dead
        // window.
        if (activity.isFinishing || activity.isDestroyed) {
            Log.w("BannerAdClient", "Activity 已销毁，取消展示 Banner")
            return
        }

        // 配置交互监听器
        expressAd.setExpressInteractionListener(BannerInteractionListener(client, expressAd))

        // 获取广告视图
        val bannerView: View? = expressAd.getExpressAdView()
        if (bannerView != null) {
            // Clearing first makes a repeated load replace the previous banner instead of stacking
            // views.
            container.removeAllViews()
            container.addView(bannerView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ))
            // 触发渲染
            expressAd.render()
            Log.i("BannerAdClient", "Banner View 已添加到容器并触发渲染")
        } else {
            Log.w("BannerAdClient", "Banner View 为 null")
            // This is reported as a render error, not a load error, because onLoaded was already
            // sent.
            client.callbackRef?.get()?.onRenderError(-1, "Banner view is null")
        }
    }
}
