/*
 * Callback that clears the view model's pending conversation by setting it to null.
 */
package app.ui.actions

import com.talmevo.antiwithdraw.ui.home.HomeViewModel

internal class ClearSelectionAction(
    private val viewModel: HomeViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.pendingConversation.value = null
    }
}
