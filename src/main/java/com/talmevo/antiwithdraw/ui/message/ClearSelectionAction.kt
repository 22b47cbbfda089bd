/*
 * Clears the shared selection by setting the held state to null on every invoke.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.runtime.MutableState

class ClearSelectionAction(
    private val selectedState: MutableState<MessageEntryUi?>,
) : () -> Unit {
    override fun invoke() {
        selectedState.value = null
    }
}
