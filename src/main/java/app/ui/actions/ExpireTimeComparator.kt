package app.ui.actions

import app.conversation.model.ConversationAggregate

class ExpireTimeComparator : Comparator<ConversationAggregate> {
    // Descending by pin time, falling back to the latest save time when not pinned.
    override fun compare(latestA: ConversationAggregate, latestB: ConversationAggregate): Int {
        // Swapped arguments sort newest first; equal keys give 0 for TieBreakComparator.
        return compareValues(latestB.pinnedAt ?: latestB.latestSaveTime, latestA.pinnedAt ?: latestA.latestSaveTime)
    }
}
