/*
 * Orders conversations newest first by latestSaveTime, because compareValues receives the two
 * arguments in swapped order.
 */
package app.ui.actions

import app.conversation.model.ConversationAggregate

class DescendingTimeComparator : Comparator<ConversationAggregate> {
    override fun compare(latestA: ConversationAggregate, latestB: ConversationAggregate): Int {
        return compareValues(latestB.latestSaveTime, latestA.latestSaveTime)
    }
}
