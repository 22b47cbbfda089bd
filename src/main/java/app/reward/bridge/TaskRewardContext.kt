/*
 * Bundles the task manager and coroutine scope that the reward bridge uses.
 */
package app.reward.bridge

import app.rewards.TaskManager
import kotlinx.coroutines.CoroutineScope

class TaskRewardContext(
    val taskManager: TaskManager,
    val coroutineScope: CoroutineScope
)
