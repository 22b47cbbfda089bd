/*
 * Binds one conversation to a toggle callback and returns a no-argument handler that forwards it.
 */
package app.conversation.ui

import app.notify.model.ConversationUiModel

internal fun ItemToggleAction(
    callback: (ConversationUiModel) -> Unit,
    item: ConversationUiModel
): () -> Unit = {
    callback(item)
}
