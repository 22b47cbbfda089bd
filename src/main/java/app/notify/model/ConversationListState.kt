/*
 * States of the conversation list; only MessageList carries conversations, together with a hasMore
 * flag, and EmptyMessage carries an app name.
 */
package app.notify.model

sealed class ConversationListState {
    object NoneState : ConversationListState()

    object LoadingState : ConversationListState()

    object IdleState : ConversationListState()

    data class EmptyMessage(
        val appName: String
    ) : ConversationListState()

    data class MessageList(
        val conversations: List<ConversationUiModel>,
        val hasMore: Boolean
    ) : ConversationListState()
}
