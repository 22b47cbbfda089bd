/*
 * Supplies a lazy list body that renders one ChunkItem per chunk, passing the shared highlight set
 * and both action callbacks to each item.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.foundation.lazy.LazyListScope

internal class MessageListContent(
    private val chunks: List<MessageChunkUi>,
    private val highlightedMessageIds: Set<Long>,
    private val onTextAction: (String) -> Unit,
    private val onItemAction: (MessageEntryUi) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = chunks.size,
            key = { idx -> MessageChunkSelector.invoke(chunks[idx]) },
            contentType = { idx -> NullResultSelector.invoke(chunks[idx]) }
        ) { idx ->
            ChunkItem(chunks[idx], highlightedMessageIds, onTextAction, onItemAction)
        }
    }
}
