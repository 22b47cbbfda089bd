/*
 * Composable callable that renders a chunk by handing it, the highlighted ids and both click
 * callbacks to ChunkItem.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.runtime.Composable

class MessageChunkWrapper(
    private val chunk: MessageChunkUi,
    private val highlightedIds: Set<Long>,
    private val onUrlClick: (String) -> Unit,
    private val onEntryClick: (MessageEntryUi) -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() = ChunkItem(chunk, highlightedIds, onUrlClick, onEntryClick)
}
