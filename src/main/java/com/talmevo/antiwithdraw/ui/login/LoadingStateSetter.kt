/*
 * Stores the agreement checkbox value in the shared UI state and clears any shown error on every
 * toggle.
 */
package com.talmevo.antiwithdraw.ui.login

internal class LoadingStateSetter(private val activity: LoginActivity) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val uiState = activity.viewModel.uiState
        uiState.value = uiState.value.copy(isAgreementChecked = checked, errorMessage = null)
    }
}
