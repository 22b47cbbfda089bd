package app.ui.actions

import app.notify.model.ConversationUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

internal class SelectTypesAction(
    private val viewModel: HomeViewModel,
    private val category: ConversationUiModel,
) : (Set<AutoReminderKind>) -> Unit {
    override fun invoke(selectedTypes: Set<AutoReminderKind>) {
        // Forwards the chosen kinds for this bound conversation; an empty set passes through
        // unchanged.
        viewModel.applySpecialReminders(category, selectedTypes)
    }
}
