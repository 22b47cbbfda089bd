/*
 * No-argument callback that launches clearHighlights on the IO dispatcher in the view model's
 * scope, returning without waiting for it.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LaunchRefreshMessages(
    private val viewModel: MessageViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            viewModel.clearHighlights()
        }
    }
}
