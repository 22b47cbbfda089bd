/*
 * Turns a list index into the transform of the task at that index, for index-based list callbacks.
 */
package app.taskcenter2

import app.rewards.TaskState

class ListItemMapper(
    private val transform: (TaskState) -> Any,
    private val items: List<TaskState>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return transform(items[index])
    }
}
