/*
 * Callable that writes each passed entry into the shared state, replacing any earlier value.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.runtime.MutableState

class EntryStateSetter(
    private val entryState: MutableState<MessageEntryUi?>
) : (MessageEntryUi) -> Unit {
    override fun invoke(entry: MessageEntryUi) {
        entryState.value = entry
    }
}
