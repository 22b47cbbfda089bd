/*
 * Adapts reward-video callbacks to task progress. Earning a reward adds one ad-watch step through
 * the shared TaskManager and reports the new value. Failures, playback errors and skips only log
 * and send a user-facing message, and the other events are log-only.
 */
package app.reward.bridge

import android.util.Log
import kotlinx.coroutines.launch
import rewardvideo.RewardVideoCallback

class TaskRewardAdBridge(
    private val onMessage: (String) -> Unit,
    private val controller: TaskRewardContext,
    private val onProgress: (Int) -> Unit
) : RewardVideoCallback {

    override fun onAdLoaded() {
        Log.i("TaskRewardAdBridge", "激励视频加载成功")
    }

    override fun onAdShown() {
        Log.i("TaskRewardAdBridge", "激励视频展示")
    }

    override fun onRewardEarned() {
        Log.i("TaskRewardAdBridge", "激励视频奖励发放，开始增加任务进度")
        // Progress is updated in a coroutine on the context's scope, so onProgress and onMessage
        // are invoked from that coroutine, not synchronously inside the callback.
        controller.coroutineScope.launch {
            try {
                val newProgress = controller.taskManager.addAdWatchProgress(1)
                Log.i("TaskRewardAdBridge", "任务进度更新成功，新进度: $newProgress")
                onProgress(newProgress)
            } catch (e: Exception) {
                Log.e("TaskRewardAdBridge", "任务进度更新失败", e)
                // Any exception is caught and its message shown, and onProgress is not called.
                onMessage("任务进度更新失败: ${e.message}")
            }
        }
    }

    override fun onVideoComplete() {
        Log.i("TaskRewardAdBridge", "激励视频播放完成")
    }

    override fun onAdClosed() {
        Log.i("TaskRewardAdBridge", "激励视频关闭")
    }

    override fun onFailed(code: Int, msg: String) {
        Log.e("TaskRewardAdBridge", "激励视频加载失败 [$code]: $msg")
        onMessage("广告加载失败，请稍后重试")
    }

    override fun onVideoError() {
        Log.e("TaskRewardAdBridge", "激励视频播放错误")
        onMessage("视频播放错误，请稍后重试")
    }

    override fun onSkipWithoutReward() {
        Log.i("TaskRewardAdBridge", "用户跳过激励视频")
        onMessage("未看完广告，无法获得奖励")
    }
}
