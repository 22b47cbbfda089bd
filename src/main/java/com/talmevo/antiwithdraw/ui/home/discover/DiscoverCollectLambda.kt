/*
 * Collects config updates without end, refreshing the view model's feature access on each
 * emission.
 */
package com.talmevo.antiwithdraw.ui.home.discover

suspend fun DiscoverCollectLambda(viewModel: DiscoverViewModel) {
    viewModel.configRepository.configUpdates().collect(DiscoverFlowCollector(viewModel))
}
