/*
 * Task paired with its current progress and completed, claimed and claimable flags.
 */
package app.rewards

data class TaskState(
    val task: Task,
    val currentProgress: Int,
    val isCompleted: Boolean,
    val isClaimed: Boolean,
    val canClaim: Boolean,
)
