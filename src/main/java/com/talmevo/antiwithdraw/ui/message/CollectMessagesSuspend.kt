package com.talmevo.antiwithdraw.ui.message

import discover.DiscoverItem
import kotlinx.coroutines.flow.FlowCollector

// Collection only ends through an exception; the state is updated once it stops.
suspend fun collectMessagesSuspend(viewModel: MessageViewModel) {
    // Any Exception, including coroutine cancellation, is swallowed here, so the clearing flag
    // below is always set once collection stops.
    try {
        viewModel.recallService.recentMessages().collect(
            MessageCollector(viewModel),
        )
    } catch (e: Exception) {
    }
    viewModel.mutableUiState.value =
        viewModel.mutableUiState.value.copy(
            isStateClearing = true,
        )
}

class MessageCollector(
    private val viewModel: MessageViewModel,
) : FlowCollector<DiscoverItem> {
    override suspend fun emit(value: DiscoverItem) {
        val currentUiState = viewModel.mutableUiState.value
        // Clearing stays on only for items that are not recallable while the remote banner is
        // enabled; any other item turns it off.
        val shouldKeepRefreshing =
            !viewModel.isRecallable(value) && currentUiState.isRemoteBannerEnabled
        viewModel.mutableUiState.value =
            currentUiState.copy(
                isStateClearing = shouldKeepRefreshing,
            )
    }
}
