/*
 * Binds one conversation to a callback and returns a no-argument click handler that passes that
 * held item.
 */
package app.conversation.ui

import app.notify.model.ConversationUiModel

internal fun ItemClickAction(
    callback: (ConversationUiModel) -> Unit,
    item: ConversationUiModel
): () -> Unit = {
    callback(item)
}
