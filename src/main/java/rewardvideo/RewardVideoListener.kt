/*
 * Handles the results of loading a reward video. After a successful load it stores the ad in the
 * shared session and notifies the callback. Once the ad is cached, it attaches a
 * RewardInteractionListener and shows the ad right away on the session's activity. A load error
 * reports its code and releases the session's ad.
 */
package rewardvideo

import android.util.Log

import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager

/**
 * 激励视频加载监听器
 */
class RewardVideoListener(
    private val session: RewardVideoState
) : TTAdNative.RewardVideoAdListener {

    override fun onError(code: Int, message: String?) {
        Log.e(TAG, "激励视频加载失败 [$code]: $message")
        session.callback?.get()?.onFailed(code, message ?: "Unknown error")
        // releaseAd also drops the callback, so no later event reaches it.
        session.releaseAd("加载失败 [$code]")
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        Log.i(TAG, "激励视频加载成功")
        session.ad = ad
        session.callback?.get()?.onAdLoaded()
    }

    override fun onRewardVideoCached() {
    }

    /**
     * Each failed check below reports onFailed(-1) and returns without showing the ad and without
     * releasing the session.
     */
    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        Log.i(TAG, "激励视频缓存成功，自动展示广告")

        val activity = session.activity?.get()
        if (activity == null) {
            Log.w(TAG, "Activity 为 null，无法展示广告")
            session.callback?.get()?.onFailed(-1, "Activity is null")
            return
        }

        if (ad == null) {
            Log.w(TAG, "广告实例为 null，无法展示广告")
            session.callback?.get()?.onFailed(-1, "Ad instance is null")
            return
        }

        // 检查广告是否准备好
        val rewardManager: MediationRewardManager? = ad.mediationManager
        // The mediation manager must exist and report ready. It is also passed to the interaction
        // listener for logging eCPM.
        if (rewardManager == null || !rewardManager.isReady) {
            Log.w(TAG, "广告未准备好，无法展示")
            session.callback?.get()?.onFailed(-1, "Ad is not ready")
            return
        }

        // 设置广告交互监听器
        ad.setRewardAdInteractionListener(
            RewardInteractionListener(session, rewardManager)
        )

        // 自动展示广告
        ad.showRewardVideoAd(activity)
        Log.i(TAG, "激励视频开始播放")
    }

    companion object {
        private const val TAG = "RewardVideoAdClient"
    }
}
