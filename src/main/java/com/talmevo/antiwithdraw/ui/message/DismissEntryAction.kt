package com.talmevo.antiwithdraw.ui.message

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Passes the entry's id to the callback, then clears the selected entry. */
class DismissEntryAction(
    private val entryState: MutableState<MessageEntryUi?>,
    private val onEntryClickState: State<((Long) -> Unit)>,
    private val entry: MessageEntryUi
) : () -> Unit {
    override fun invoke() {
        // The callback runs first, while entryState still holds the entry; if it throws, the
        // selection stays.
        onEntryClickState.value.invoke(entry.id)
        entryState.value = null
    }
}
