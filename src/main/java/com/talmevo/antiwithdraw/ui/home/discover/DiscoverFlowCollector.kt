/*
 * Flow collector that ignores each emitted item's content and only triggers the view model's
 * access refresh.
 */
package com.talmevo.antiwithdraw.ui.home.discover

import config.DiscoverItem
import kotlinx.coroutines.flow.FlowCollector

class DiscoverFlowCollector(
    private val viewModel: DiscoverViewModel,
) : FlowCollector<DiscoverItem> {
    override suspend fun emit(value: DiscoverItem) {
        viewModel.refreshAccess()
    }
}
