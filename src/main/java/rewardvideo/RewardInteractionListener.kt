/*
 * Receives playback events for a reward video that has been shown and forwards them to the
 * session's weakly held callback, while managing session cleanup. The callback reference is
 * dropped only when two things have happened: the ad has closed (session.ad is null) and a reward
 * or skip event has set rewardFinished. Whichever of the two arrives second does the clearing.
 * rewardGranted stops a repeated valid reward event from paying out twice.
 */
package rewardvideo

import android.os.Bundle
import android.util.Log

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager

/**
 * 激励视频交互监听器
 *
 * 处理广告关闭、展示、点击、奖励等交互事件
 *
 * @param session 当前会话状态
 * @param rewardManager 穿山甲的激励管理类
 */
class RewardInteractionListener(
    private val session: RewardVideoState,
    private val rewardManager: MediationRewardManager
) : TTRewardVideoAd.RewardAdInteractionListener {

    override fun onAdShow() {
        Log.i(TAG, "激励视频展示")
        session.callback?.get()?.onAdShown()
        // 获取穿山甲竞价信息
        val showEcpm = rewardManager.showEcpm
        if (showEcpm != null) {
            Log.d(
                TAG,
                "广告展示信息 - ecpm: ${showEcpm.ecpm}, " +
                        "sdkName: ${showEcpm.sdkName}, slotId: ${showEcpm.slotId}"
            )
        }
    }

    override fun onAdVideoBarClick() {
        Log.i(TAG, "激励视频点击")
    }

    override fun onAdClose() {
        Log.i(TAG, "激励视频关闭")

        // 通知广告关闭
        session.callback?.get()?.onAdClosed()

        // 清理广告实例
        if (session.ad != null) {
            Log.i(TAG, "清理广告实例 - 原因: 广告已关闭")
            try {
                // The listener is detached from the ad before the ad is dropped. A failure here is
                // only logged, so closing still continues.
                session.ad?.setRewardAdInteractionListener(null)
            } catch (e: Exception) {
                Log.w(TAG, "清理监听器异常: ${e.message}")
            }
            session.ad = null
        }

        // 仅在奖励回调已完成后清理 listener，否则延迟到回调完成后再清理
        if (session.rewardFinished) {
            session.clearListener("广告关闭且奖励已处理")
        } else {
            Log.i(TAG, "广告已关闭，但奖励回调未完成，暂不清理 listener")
        }
    }

    override fun onVideoComplete() {
        Log.i(TAG, "激励视频播放完成")
        session.callback?.get()?.onVideoComplete()
    }

    override fun onVideoError() {
        Log.e(TAG, "激励视频播放错误")
        // The callback is notified first. releaseAd then nulls the ad and the callback and resets
        // rewardGranted, but leaves rewardFinished as it was.
        session.callback?.get()?.onVideoError()

        // 清理实例
        session.releaseAd("播放错误")
    }

    /**
     * This is intentionally empty. Payout is decided only in onRewardArrived.
     */
    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
    }

    override fun onRewardArrived(
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?
    ) {
        Log.i(TAG, "激励视频奖励发放 - isRewardValid: $isRewardValid, rewardType: $rewardType")

        // Valid and not yet granted means grant. Valid and already granted is ignored. An invalid
        // result always reports onFailed(-1), even if a reward was granted earlier.
        if (isRewardValid && !session.rewardGranted) {
            session.rewardGranted = true
            Log.i(TAG, "奖励验证通过，发放奖励")
            session.callback?.get()?.onRewardEarned()
        } else if (isRewardValid && session.rewardGranted) {
            Log.i(TAG, "奖励已发放，忽略重复回调")
        } else {
            Log.w(TAG, "奖励验证失败")
            session.callback?.get()?.onFailed(-1, "Reward verification failed")
        }

        // This is set whatever the outcome, so a later onAdClose knows it may clear the listener.
        session.rewardFinished = true

        // 如果广告已关闭，安全清理 listener
        if (session.ad == null) {
            // A null ad here means the close (or a release) already happened, so this event is the
            // second one and clears now. clearListener also resets both flags.
            session.clearListener("奖励回调完成，延迟清理")
        }
    }

    override fun onSkippedVideo() {
        Log.i(TAG, "用户跳过激励视频")

        // A skip after a granted reward reports nothing. Otherwise the callback learns that no
        // reward was earned.
        if (!session.rewardGranted) {
            Log.w(TAG, "未看完广告，无法获得奖励")
            session.callback?.get()?.onSkipWithoutReward()
        } else {
            Log.i(TAG, "奖励已发放，忽略跳过回调")
        }

        session.rewardFinished = true

        // 如果广告已关闭，安全清理 listener
        if (session.ad == null) {
            session.clearListener("跳过回调完成，延迟清理")
        }
    }

    companion object {
        private const val TAG = "RewardVideoAdClient"
    }
}
