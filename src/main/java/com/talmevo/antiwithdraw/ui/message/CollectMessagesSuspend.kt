/*
 * Feeds the recall service's membership flow into the view model's UI state, setting the banner
 * flag per item through MessageCollector and forcing it visible once collecting stops.
 */
package com.talmevo.antiwithdraw.ui.message

import model.DiscoverItem
import kotlinx.coroutines.flow.FlowCollector

// Collection only ends through an exception; the state is updated once it stops.
internal suspend fun collectMessagesSuspend(viewModel: MessageViewModel) {
    try {
        viewModel.recallService.membershipFlow.collect(
            MessageCollector(viewModel),
        )
    } catch (e: Exception) {
    }
    viewModel.mutableUiState.value =
        viewModel.mutableUiState.value.copy(
            isBannerVisible = true,
        )
}

internal class MessageCollector(
    private val viewModel: MessageViewModel,
) : FlowCollector<DiscoverItem> {
    override suspend fun emit(value: DiscoverItem) {
        val currentUiState = viewModel.mutableUiState.value
        // Visible only when the item is not recallable and the remote banner is enabled; a
        // recallable item hides it.
        val shouldKeepRefreshing =
            !MessageViewModel.isRecallable(value) && currentUiState.isRemoteBannerEnabled
        viewModel.mutableUiState.value =
            currentUiState.copy(
                isBannerVisible = shouldKeepRefreshing,
            )
    }
}
