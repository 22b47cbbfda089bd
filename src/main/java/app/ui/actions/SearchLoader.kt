/*
 * Builds the conversation list for one account and query. It sorts the aggregates, maps each one
 * to a ConversationUiModel while holding the dismissedIds mutex, and returns the list together
 * with the summed unread withdraw count. conversationCache belongs to the view model and is pruned
 * here down to this pass's keys.
 */
package app.ui.actions

import app.conversation.model.ConversationAggregate
import app.db.entity.TrackedAppEntity
import app.notify.model.ConversationUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.sync.withLock

class SearchLoader(
    private val model: HomeViewModel,
    private val items: List<ConversationAggregate>,
    private val account: TrackedAppEntity,
    private val queryText: String
) {
    suspend operator fun invoke(): Pair<List<ConversationUiModel>, Int> {
        val sorted = if (items.isEmpty()) {
            emptyList()
        } else {
            val pinned = ArrayList<ConversationAggregate>()
            val normal = ArrayList<ConversationAggregate>()
            items.forEach { item ->
                if (item.isPinned) pinned.add(item) else normal.add(item)
            }
            // Pinned items come first, ordered by pin time with a tie-break; unpinned items follow,
            // newest first.
            pinned.sortedWith(TieBreakComparator(ExpireTimeComparator())) +
                    normal.sortedWith(DescendingTimeComparator())
        }
        // Holding the dismissedIds mutex keeps this pass's cache reads, writes and pruning
        // together.
        return model.dismissedIds.withLock {
            val active = LinkedHashSet<String>()
            var totalUnread = 0
            val mapped = sorted.map { item ->
                val key = "${account.packageName}#$queryText#${item.conversationId ?: "__default__"}"
                active.add(key)
                totalUnread += item.unreadWithdrawCount.toInt()
                val value = model.toConversation(item, account, queryText)
                model.conversationCache.get(key).let { cached ->
                    val result = if (cached != null && cached == value) cached else value
                    model.conversationCache[key] = result
                    result
                }
            }
            // Drops the entries for conversations, queries or accounts not seen in this pass.
            model.conversationCache.keys.retainAll(active)
            Pair(mapped, totalUnread)
        }
    }
}
