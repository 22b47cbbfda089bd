/*
 * Read-only snapshot of a growth task: stage counters, reward hours for current, next, pending and
 * claimed stages, total watches and whether the cap is reached.
 */
package app.rewards

data class GrowthTaskState(
    val rule: GrowthTaskRule,
    val currentStage: Int,
    val claimedStage: Int,
    val pendingStages: Int,
    val currentStageRewardHours: Int,
    val nextStageRewardHours: Int,
    val nextStageThreshold: Int,
    val pendingRewardHours: Int,
    val claimedRewardHours: Int,
    val maxRewardHours: Int,
    val totalWatchCount: Int,
    val isAtCap: Boolean,
)
