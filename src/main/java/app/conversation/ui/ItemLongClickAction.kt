/*
 * Binds one conversation to a long-press callback and returns a no-argument handler that forwards
 * it.
 */
package app.conversation.ui

import app.notify.model.ConversationUiModel

internal fun ItemLongClickAction(
    callback: (ConversationUiModel) -> Unit,
    item: ConversationUiModel
): () -> Unit = {
    callback(item)
}
