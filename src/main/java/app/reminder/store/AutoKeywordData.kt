package app.reminder.store

/**
 * Keywords that a conversation's special reminder added automatically: one to the keyword reminder,
 * one to the flashlight reminder. Stored in ConversationReminderRule_db.autoKeyword as JSON with the
 * keys "reminder" and "flashlight", so that removing the rule can remove them again.
 */
data class AutoKeywordData(
    val reminderKeyword: String?,
    val flashlightKeyword: String?,
)
