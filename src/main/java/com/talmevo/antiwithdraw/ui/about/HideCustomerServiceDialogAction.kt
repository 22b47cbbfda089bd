/*
 * Turns the customer-service dialog off by replacing the view model's dialog state with a copy,
 * which re-emits uiState.
 */
package com.talmevo.antiwithdraw.ui.about

class HideCustomerServiceDialogAction(private val activity: AboutActivity) :
    Function0<Unit> {
    override fun invoke() {
        val dialogState = activity.viewModel.dialogState
        dialogState.value =
            dialogState.value.copy(
                showCustomerService = false
            )
    }
}
