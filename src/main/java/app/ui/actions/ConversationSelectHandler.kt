package app.ui.actions

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.notify.model.ConversationUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.launch

/**
 * Starts keyword parsing in the view model scope, then removes the conversation's reminder rule.
 * The selection is cleared at once, without waiting for parsing.
 */
class ConversationSelectHandler(
    private val viewModel: HomeViewModel,
    private val conversationState: MutableState<ConversationUiModel?>,
) : (ConversationUiModel) -> Unit {
    override fun invoke(conversation: ConversationUiModel) {
        viewModel.viewModelScope.launch {
            ParseAutoKeywordLambda(viewModel, conversation).invoke(this)
            viewModel.conversationReminderRuleRepository.deleteRule(conversation.packageName, conversation.accountKey, conversation.conversationId)
        }
        conversationState.value = null
    }
}
