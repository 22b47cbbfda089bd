/*
 * Forwards an express banner's show and render events to the client's weakly held callback,
 * logging each one. Clicks are only logged. The ad is held so that onAdShow can log the mediation
 * eCPM details of the ad that was shown.
 */
package app.banner

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.talmevo.antiwithdraw.ad.banner.BannerAdClient

/** 广告交互监听器 */
class BannerInteractionListener(
    private val client: BannerAdClient,
    private val ad: TTNativeExpressAd
) : TTNativeExpressAd.ExpressAdInteractionListener {

    override fun onAdClicked(view: View?, type: Int) {
        Log.i("BannerAdClient", "Banner 广告点击")
    }

    override fun onAdShow(view: View?, type: Int) {
        Log.i("BannerAdClient", "Banner 广告展示")
        client.callbackRef?.get()?.onShown()

        // If mediationManager or showEcpm is null, nothing is logged and the show callback has
        // already run.
        ad.mediationManager?.showEcpm?.let { ecpm ->
            Log.d("BannerAdClient", "广告展示信息 - ecpm: ${ecpm.ecpm}, sdkName: ${ecpm.sdkName}, slotId: ${ecpm.slotId}")
        }
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        Log.e("BannerAdClient", "Banner 广告渲染失败 [$code]: $message")
        // A null message is replaced by "Unknown error", the same as load errors.
        client.callbackRef?.get()?.onRenderError(code, message ?: "Unknown error")
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        Log.i("BannerAdClient", "Banner 广告渲染成功 - width: $width, height: $height")
        // Width and height are passed on exactly as the SDK reports them.
        client.callbackRef?.get()?.onRenderSucceeded(width, height)
    }
}
