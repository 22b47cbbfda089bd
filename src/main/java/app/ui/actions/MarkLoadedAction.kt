/*
 * Makes the search state visible, returning the existing state untouched when isVisible is already
 * true.
 */
package app.ui.actions

import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.flow.update

class MarkLoadedAction(
    private val viewModel: HomeViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.searchState.update { state ->
            if (state.isVisible) state else state.copy(isVisible = true)
        }
    }
}
