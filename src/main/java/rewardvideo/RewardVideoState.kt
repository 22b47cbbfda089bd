/*
 * Holds one reward-video session shared by the load and interaction listeners: the current ad, the
 * weakly held activity and callback, and two flags that control the order of payout and cleanup.
 * clearListener ends the callback side once both the close and the reward have happened. releaseAd
 * also drops the ad and is used on error paths.
 */
package rewardvideo

import android.app.Activity
import android.util.Log

import com.bytedance.sdk.openadsdk.TTRewardVideoAd

import java.lang.ref.WeakReference

/**
 * 激励广告会话状态
 */
class RewardVideoState {
    /** 当前加载的广告实例 */
    var ad: TTRewardVideoAd? = null
    /** 展示用的 Activity（弱引用） */
    var activity: WeakReference<Activity>? = null
    /** 回调接口（弱引用） */
    var callback: WeakReference<RewardVideoCallback>? = null
    /** 奖励是否已触发（防止重复发放） */
    var rewardGranted = false
    /** 回调是否已接收（控制清理时机） */
    var rewardFinished = false

    /**
     * 安全清理 listener（移除强引用并清除 WeakReference）
     */
    fun clearListener(reason: String) {
        Log.i(TAG, "清理 listener - 原因: $reason")
        // Clearing the WeakReference, not only nulling the field, means any code still holding
        // that reference can no longer reach the callback.
        callback?.clear()
        callback = null
        rewardGranted = false
        rewardFinished = false
    }

    /**
     * 释放广告资源
     */
    fun releaseAd(reason: String) {
        ad?.let {
            Log.i(TAG, "清理广告实例 - 原因: $reason")
            try {
                it.setRewardAdInteractionListener(null)
            } catch (e: Exception) {
                Log.w(TAG, "清理监听器异常: ${e.message}")
            }
            ad = null
        }
        callback?.clear()
        callback = null
        // Unlike clearListener, this leaves rewardFinished unchanged.
        rewardGranted = false
    }

    companion object {
        private const val TAG = "RewardVideoAdClient"
    }
}
