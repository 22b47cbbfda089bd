/*
 * Binds one conversation to an open callback and returns a no-argument handler that forwards it.
 */
package app.conversation.ui

import app.notify.model.ConversationUiModel

internal fun ItemOpenAction(
    callback: (ConversationUiModel) -> Unit,
    item: ConversationUiModel
): () -> Unit = {
    callback(item)
}
