/*
 * Gives each conversation one of two fixed strings, chosen only by whether it is pinned.
 */
package app.conversation.ui

import app.notify.model.ConversationUiModel

class ConversationLabel : Function1<ConversationUiModel, String> {
    override fun invoke(conversation: ConversationUiModel): String {
        return if (conversation.isPinned) "conversation.pinned" else "conversation.regular"
    }
}
