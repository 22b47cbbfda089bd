/*
 * Builds a list key "package#account#id" for each conversation; a null or blank id becomes
 * "__default", so such conversations share that id part.
 */
package app.conversation.ui

import app.notify.model.ConversationUiModel

class ConversationKey : Function1<ConversationUiModel, String> {
    override fun invoke(conversation: ConversationUiModel): String {
        return (conversation.conversationId?.takeIf { id -> id.isNotBlank() } ?: "__default").let { conversationId ->
            "${conversation.packageName}#${conversation.accountKey}#${conversationId}"
        }
    }
}
