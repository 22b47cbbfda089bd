/*
 * Empties the highlighted message set, writing new state only when something is highlighted.
 */
package com.talmevo.antiwithdraw.ui.message

internal fun MessageViewModel.clearHighlights() {
    if (mutableUiState.value.highlightedMessageIds.isNotEmpty()) {
        mutableUiState.value = mutableUiState.value.copy(highlightedMessageIds = emptySet())
    }
}
