/*
 * Binds one conversation to a delete callback and returns a no-argument handler that forwards that
 * item.
 */
package app.conversation.ui

import app.notify.model.ConversationUiModel

internal fun ItemDeleteAction(
    callback: (ConversationUiModel) -> Unit,
    item: ConversationUiModel
): () -> Unit = {
    callback(item)
}
