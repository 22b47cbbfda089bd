/*
 * Callback that stores each conversation it receives in the held state, replacing any earlier
 * value.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import app.notify.model.ConversationUiModel

internal class SetConversationState(
    private val state: MutableState<ConversationUiModel?>
) : (ConversationUiModel) -> Unit {
    override fun invoke(conversation: ConversationUiModel) {
        state.value = conversation
    }
}
