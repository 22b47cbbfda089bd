/*
 * Turns a per-record key function into an index-based key lambda by looking up that record.
 */
package app.taskcenter2

import app.rewards.TaskRewardRecord

internal class ListKeyMapper(
    private val keyFunction: (TaskRewardRecord) -> Any,
    private val items: List<TaskRewardRecord>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunction(items[index])
}
