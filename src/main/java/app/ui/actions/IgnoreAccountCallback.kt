/*
 * A conversation callback that discards its argument and returns Unit.
 */
package app.ui.actions

import app.notify.model.ConversationUiModel

/**
 * 不做任何处理的回调。
 */
object IgnoreAccountCallback : Function1<ConversationUiModel, Unit> {
    override fun invoke(conversation: ConversationUiModel) {
    }
}
