/*
 * Four claim states: idle, loading, success carrying the reward, or failed.
 */
package app.rewards

/**
 * 奖励领取结果。
 */
sealed class RewardResult {
    object Idle : RewardResult()
    object Loading : RewardResult()
    data class Success(val reward: TaskReward) : RewardResult()
    object Failed : RewardResult()
}
