package rewardvideo

/**
 * 激励视频广告回调接口
 */
interface RewardVideoCallback {
    /**
     * 广告加载成功
     */
    fun onAdLoaded()

    /**
     * 广告加载失败
     * @param code 错误码
     * @param message 错误信息
     */
    fun onFailed(code: Int, message: String)

    /**
     * 广告展示
     */
    fun onAdShown()

    /**
     * 广告关闭
     */
    fun onAdClosed()

    /**
     * 获得奖励
     */
    fun onRewardEarned()

    /**
     * 跳过激励视频（未获得奖励）
     */
    fun onSkipWithoutReward()

    /**
     * 视频播放完成
     */
    fun onVideoComplete()

    /**
     * 视频播放错误
     */
    fun onVideoError()
}
