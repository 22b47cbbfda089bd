/*
 * Pairs a stage threshold with the hours reached from it.
 */
package app.rewards

data class GrowthStageReward(
    val stage: Int,
    val hours: Int,
)
