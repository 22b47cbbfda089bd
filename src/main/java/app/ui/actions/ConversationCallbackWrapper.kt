/*
 * Function object that forwards each conversation it receives, unchanged, to the wrapped callback.
 */
package app.ui.actions

import app.notify.model.ConversationUiModel

internal class ConversationCallbackWrapper(
    private val callback: (ConversationUiModel) -> Unit
) : (ConversationUiModel) -> Unit {
    override fun invoke(conversation: ConversationUiModel) {
        callback.invoke(conversation)
    }
}
