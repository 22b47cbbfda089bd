/*
 * Starts an update check on the view model's io dispatcher inside viewModelScope, so the check is
 * cancelled if the view model is cleared.
 */
package com.talmevo.antiwithdraw.ui.about

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class CheckUpdateAction(private val activity: AboutActivity) : Function0<Unit> {
    override fun invoke() {
        val viewModel = activity.viewModel
        viewModel.viewModelScope.launch(
            viewModel.networkClient.io
        ) {
            viewModel.updateRepository.checkForUpdate()
        }
    }
}
