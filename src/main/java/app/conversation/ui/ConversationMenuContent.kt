/*
 * Fills a dropdown menu for one conversation with three items: a special-reminder item, a pin item
 * and a final fixed item. The text and callback of the first two depend on the conversation's
 * current flags, and every item text comes from FlashlightConfigArgs.
 */
package app.conversation.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import app.notify.model.ConversationUiModel

class ConversationMenuContent(
    val conversation: ConversationUiModel,
    val onFirstAction: () -> Unit,
    val changedFlags: Int,
    val onSecondAction: () -> Unit,
    val onThirdAction: () -> Unit,
    val onFourthAction: () -> Unit,
    val onFifthAction: () -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // A conversation with a special reminder gets onFirstAction and one without gets
        // onSecondAction, so exactly one of the two items appears.
        if (conversation.hasSpecialReminder) {
            DropdownMenuItem(
                text = FlashlightConfigArgs.specialReminderItemText,
                onClick = onFirstAction
            )
        } else {
            DropdownMenuItem(
                text = FlashlightConfigArgs.noSpecialReminderItemText,
                onClick = onSecondAction
            )
        }
        // Pinning follows the same pattern: onThirdAction when pinned, onFourthAction otherwise.
        if (conversation.isPinned) {
            DropdownMenuItem(
                text = FlashlightConfigArgs.pinnedItemText,
                onClick = onThirdAction
            )
        } else {
            DropdownMenuItem(
                text = FlashlightConfigArgs.unpinnedItemText,
                onClick = onFourthAction
            )
        }
        DropdownMenuItem(
            text = FlashlightConfigArgs.lastItemText,
            onClick = onFifthAction
        )
    }
}
