/*
 * Holds a conversation, its selection state, and its click, long-click and six action callbacks as
 * a composable lambda that, when invoked, renders ConversationItem with those same values.
 */
package app.conversation.ui

import androidx.compose.runtime.Composable
import app.notify.model.ConversationUiModel

class ConversationItemHost(
    val conversation: ConversationUiModel,
    val onClick: Function0<Unit>,
    val onLongClick: Function0<Unit>,
    val isSelected: Boolean,
    val onAction1: Function0<Unit>,
    val onAction2: Function0<Unit>,
    val onAction3: Function0<Unit>,
    val onAction4: Function0<Unit>,
    val onAction5: Function0<Unit>,
    val onAction6: Function0<Unit>,
    val changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Each callback is forwarded by name, so swapping two action fields here would swap what
        // the item's controls do.
        ConversationItem(
            conversation = conversation,
            onClick = onClick,
            onLongClick = onLongClick,
            isSelected = isSelected,
            onAction1 = onAction1,
            onAction2 = onAction2,
            onAction3 = onAction3,
            onAction4 = onAction4,
            onAction5 = onAction5,
            onAction6 = onAction6,
        )
    }
}
