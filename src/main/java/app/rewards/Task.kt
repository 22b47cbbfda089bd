/*
 * Task definition with the progress required to complete it and its reward.
 */
package app.rewards

data class Task(
    val id: String,
    val title: String,
    val description: String,
    val requiredProgress: Int,
    val reward: TaskReward,
)
