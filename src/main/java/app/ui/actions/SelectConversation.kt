/*
 * Hands the chosen conversation to the view model through pendingConversation and clears the local
 * selection, so afterwards only the pending value holds it.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import app.notify.model.ConversationUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

class SelectConversation(
    private val viewModel: HomeViewModel,
    private val selectedConversation: MutableState<ConversationUiModel?>
):Function1<ConversationUiModel, Unit> {
    override fun invoke(conv: ConversationUiModel) {
        viewModel.pendingConversation.value = conv
        selectedConversation.value = null
    }
}
