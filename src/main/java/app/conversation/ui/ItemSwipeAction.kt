/*
 * Binds one conversation to a swipe callback and returns a no-argument handler that forwards it.
 */
package app.conversation.ui

import app.notify.model.ConversationUiModel

internal fun ItemSwipeAction(
    callback: (ConversationUiModel) -> Unit,
    item: ConversationUiModel
): () -> Unit = {
    callback(item)
}
