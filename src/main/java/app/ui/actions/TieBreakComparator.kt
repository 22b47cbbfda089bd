/*
 * Sorts by pin time, or by save time when not pinned, and breaks ties by putting the later
 * latestSaveTime first. For example, two items pinned at 500 with saves at 300 and 200 tie at
 * first, and the one saved at 300 comes first.
 */
package app.ui.actions

import app.conversation.model.ConversationAggregate

class TieBreakComparator(private val primary: ExpireTimeComparator) : Comparator<ConversationAggregate> {
    override fun compare(latestA: ConversationAggregate, latestB: ConversationAggregate): Int {
        val result = primary.compare(latestA, latestB)
        return if (result != 0) result else compareValues(latestB.latestSaveTime, latestA.latestSaveTime)
    }
}
