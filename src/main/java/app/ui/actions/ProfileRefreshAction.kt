/*
 * Launches a membership refresh on the profile view model's viewModelScope with the tracker's io
 * context. Invoke returns immediately, and clearing the view model cancels the work.
 */
package app.ui.actions

import androidx.lifecycle.viewModelScope
import app.callbacks.NoArgCallback
import app.profile.refreshMembership
import com.talmevo.antiwithdraw.ui.profile.MyProfileViewModel
import kotlinx.coroutines.launch

class ProfileRefreshAction(
    private val viewModel: MyProfileViewModel
) : NoArgCallback<Unit> {
    override fun invoke() {
        viewModel.viewModelScope.launch(viewModel.tracker.io) {
            refreshMembership(viewModel)
        }
    }
}
