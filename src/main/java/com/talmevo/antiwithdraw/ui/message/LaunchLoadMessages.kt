/*
 * No-argument callback that runs loadMessagesSuspend on the IO dispatcher inside the view model's
 * coroutine scope.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LaunchLoadMessages(
    private val viewModel: MessageViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            loadMessagesSuspend(viewModel)
        }
    }
}
