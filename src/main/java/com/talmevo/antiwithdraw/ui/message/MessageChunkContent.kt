/*
 * Renders one chunk as a padded column of entries, each drawn by MessageEntry with its own
 * highlight flag and the shared click callbacks, separated by small fixed gaps.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class MessageChunkContent(
    private val chunk: MessageChunkUi,
    private val highlightedIds: Set<Long>,
    private val onUrlClick: (String) -> Unit,
    private val onEntryClick: (MessageEntryUi) -> Unit,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top
        ) {
            chunk.entries.forEachIndexed { i, entry ->
                MessageEntry(
                    entry = entry,
                    highlighted = entry.id in highlightedIds,
                    onUrlClick = onUrlClick,
                    onItemClick = onEntryClick
                )
                // Gaps go only between entries: for three entries (indices 0 to 2), spacers follow
                // 0 and 1 but not 2, and an empty chunk draws nothing.
                if (i != chunk.entries.lastIndex) {
                    Spacer(Modifier.height(6.dp))
                }
            }
        }
    }
}
