/*
 * Adapts a per-record content-type function into the index-based content-type lambda a lazy list
 * expects.
 */
package app.taskcenter2

import app.rewards.TaskRewardRecord

internal class ListContentTypeMapper(
    private val contentTypeFunction: (TaskRewardRecord) -> Any?,
    private val items: List<TaskRewardRecord>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentTypeFunction(items[index])
}
