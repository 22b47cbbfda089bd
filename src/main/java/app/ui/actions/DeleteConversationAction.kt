/*
 * Deletes a conversation from the home screen. The removal runs in the view model's scope, while
 * the toast and the cleared selection happen right away.
 */
package app.ui.actions

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.notify.model.ConversationUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.launch

class DeleteConversationAction(
    private val viewModel: HomeViewModel,
    private val context: Context,
    private val selectedConversation: MutableState<ConversationUiModel?>
): Function1<ConversationUiModel, Unit> {
    override fun invoke(conv: ConversationUiModel) {
        viewModel.viewModelScope.launch {
            viewModel.removeConversation(conv)
        }
        // These steps do not wait for removeConversation, so the toast and the reset appear even
        // if the launched removal later fails.
        Toast.makeText(context, "已删除会话", Toast.LENGTH_SHORT).show()
        selectedConversation.value = null
    }
}
