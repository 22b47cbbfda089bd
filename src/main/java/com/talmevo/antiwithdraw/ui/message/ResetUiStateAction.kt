package com.talmevo.antiwithdraw.ui.message

class ResetUiStateAction(
    private val viewModel: MessageViewModel,
) : () -> Unit {
    /**
     * Only these fields are reset. copy() keeps every other field of the current state.
     */
    override fun invoke() {
        viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(
            title = null,
            error = null,
            nextSpecialIndex = null,
            highlightedMessageIds = null,
            isBannerVisible = false,
            isRemoteBannerEnabled = false,
        )
    }
}
