/*
 * No-argument callback that sends a limit-reached reminder event, carrying the view model's
 * current reminder limit, to the navigation handler.
 */
package app.ui.actions

import app.callbacks.NoArgCallback
import app.conversation.ui.ReminderEvent
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

internal class OpenSettingsAction(
    private val onNavigate: (ReminderEvent) -> Unit,
    private val viewModel: HomeViewModel
) : NoArgCallback<Unit> {
    override fun invoke() {
        onNavigate(ReminderEvent.ShowLimitReached(viewModel.reminderLimit))
    }
}
