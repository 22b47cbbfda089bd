/*
 * Forwards the chosen reminder types for one fixed conversation to the view model's
 * applySpecialReminders.
 */
package app.ui.actions

import app.notify.model.ConversationUiModel
import app.reminder.store.ReminderType
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

internal class SelectTypesAction(
    private val viewModel: HomeViewModel,
    private val category: ConversationUiModel,
) : (Set<ReminderType>) -> Unit {
    /**
     * An empty set is passed through unchanged.
     */
    override fun invoke(selectedTypes: Set<ReminderType>) {
        viewModel.applySpecialReminders(category, selectedTypes)
    }
}
