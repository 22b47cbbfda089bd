/*
 * Binds one conversation item to a per-item callback, giving a no-argument action that calls it.
 */
package app.conversation.ui

import app.notify.model.ConversationUiModel

/** 将接收一项参数的操作回调绑定到指定项，转为不接收参数的回调 */
internal class ActionLambda(
    private val onAction: (ConversationUiModel) -> Unit,
    private val item: ConversationUiModel
) : () -> Unit {
    override fun invoke() = onAction(item)
}
