/*
 * One button with two behaviours, chosen from the uiState value at click time. With an update
 * known, installPendingUpdate runs with an UpdateResultHandler callback; otherwise a fresh
 * checkForUpdate runs. Both run on the io dispatcher inside viewModelScope.
 */
package com.talmevo.antiwithdraw.ui.about

import ui.about.AboutUiState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class UpdateCheckClickAction(
    private val state: State<AboutUiState>,
    private val activity: AboutActivity
) : Function0<Unit> {
    override fun invoke() {
        if (state.value.hasUpdate) {
            val viewModel = activity.viewModel
            val onResult = UpdateResultHandler(activity)
            viewModel.viewModelScope.launch(
                viewModel.networkClient.io
            ) {
                viewModel.updateRepository.installPendingUpdate(onResult)
            }
        } else {
            val viewModel = activity.viewModel
            viewModel.viewModelScope.launch(
                viewModel.networkClient.io
            ) {
                viewModel.updateRepository.checkForUpdate()
            }
        }
    }
}
