/*
 * Builds a handler that reports, as a set, which of the two reminder types are switched on.
 */
package app.conversation.ui

import app.reminder.store.ReminderType
import androidx.compose.runtime.MutableState

internal fun ReminderSetCollector(
    callback: (Set<ReminderType>) -> Unit,
    keywordReminderState: MutableState<Boolean>,
    flashlightReminderState: MutableState<Boolean>
): () -> Unit = {
    callback(
        buildSet {
            // Both states are read each time the handler runs, not when it is built; for example,
            // only flashlight true gives {FLASHLIGHT_REMINDER}, and neither true gives an empty
            // set.
            if (keywordReminderState.value) {
                add(ReminderType.KEYWORD_REMINDER)
            }
            if (flashlightReminderState.value) {
                add(ReminderType.FLASHLIGHT_REMINDER)
            }
        }
    )
}
