/*
 * One reward history entry: task id and title, category, reward and time in milliseconds.
 */
package app.rewards

data class TaskRewardRecord(
    val id: String,
    val taskId: String,
    val taskTitle: String,
    val category: RewardCategory,
    val reward: TaskReward,
    val timestampMillis: Long,
)
