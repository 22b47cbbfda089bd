/*
 * Turns the customer-service dialog on by replacing the view model's dialog state with a copy,
 * which re-emits uiState.
 */
package com.talmevo.antiwithdraw.ui.about

class ShowCustomerServiceDialogAction(private val activity: AboutActivity) :
    Function0<Unit> {
    override fun invoke() {
        val dialogState = activity.viewModel.dialogState
        dialogState.value =
            dialogState.value.copy(
                showCustomerService = true
            )
    }
}
