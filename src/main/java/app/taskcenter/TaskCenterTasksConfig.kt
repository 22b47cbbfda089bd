package app.taskcenter

import app.rewards.Task

/**
 * Pairs a configuration version string with the tasks parsed for it.
 */
data class TaskCenterTasksConfig(
    val version: String,
    val tasks: List<Task>
)
