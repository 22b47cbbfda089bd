/*
 * Invoking this does one thing: it calls resetDialogState on the view model.
 */
package app.ui.actions

import com.talmevo.antiwithdraw.ui.home.HomeViewModel

class RefreshAction(
    private val viewModel: HomeViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.resetDialogState()
    }
}
