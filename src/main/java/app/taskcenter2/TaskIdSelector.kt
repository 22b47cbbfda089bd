/*
 * Maps a TaskState to its task's id as a plain function value.
 */
package app.taskcenter2

import app.rewards.TaskState

object TaskIdSelector : (TaskState) -> String {
    override fun invoke(state: TaskState): String = state.task.id
}
