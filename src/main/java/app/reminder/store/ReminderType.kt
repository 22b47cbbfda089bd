package app.reminder.store

/**
 * The special reminders a conversation can be given from its menu.
 */
enum class ReminderType {
    KEYWORD_REMINDER,
    FLASHLIGHT_REMINDER,
}
