/*
 * Resets the title, error, special index, highlights and both banner flags in the view model's UI
 * state, keeping every other field from the current value.
 */
package com.talmevo.antiwithdraw.ui.message

internal class ResetUiStateAction(
    private val viewModel: MessageViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
            title = "",
            error = null,
            nextSpecialIndex = null,
            highlightedMessageIds = emptySet(),
            isBannerVisible = false,
            isRemoteBannerEnabled = false,
        )
    }
}
