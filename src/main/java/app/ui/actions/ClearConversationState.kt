/*
 * Callback that resets the held conversation state to null each time it is invoked.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import app.notify.model.ConversationUiModel

internal class ClearConversationState(
    private val state: MutableState<ConversationUiModel?>
) : () -> Unit {
    override fun invoke() {
        state.value = null
    }
}
