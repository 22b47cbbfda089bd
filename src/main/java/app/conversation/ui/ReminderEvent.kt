/*
 * Sealed reminder event type; ShowLimitReached carries the limit that was reached.
 */
package app.conversation.ui

sealed interface ReminderEvent {
    data class ShowLimitReached(val limit: Int) : ReminderEvent
}
