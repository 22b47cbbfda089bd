/*
 * Shows a short toast with the pin limit for a ShowLimitReached event; every other reminder event
 * is ignored.
 */
package app.ui.actions

import android.content.Context
import android.widget.Toast
import app.conversation.ui.ReminderEvent

internal class PinLimitToastAction(
    private val context: Context,
) : (ReminderEvent) -> Unit {
    override fun invoke(action: ReminderEvent) {
        if (action is ReminderEvent.ShowLimitReached) {
            Toast.makeText(
                context,
                "置顶数量已达上限（${action.limit}个）",
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
