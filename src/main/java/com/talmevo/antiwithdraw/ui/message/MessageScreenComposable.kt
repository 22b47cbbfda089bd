/*
 * Holds one entry's data and callbacks so that invoking it later renders the entry by passing them
 * to MessageEntry.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.runtime.Composable

class MessageScreenComposable(
    private val item: MessageEntryUi,
    private val highlighted: Boolean,
    private val onUrlClick: (String) -> Unit,
    private val onItemClick: (MessageEntryUi) -> Unit,
) {
    @Composable
    operator fun invoke() {
        MessageEntry(item, highlighted, onUrlClick, onItemClick)
    }
}
