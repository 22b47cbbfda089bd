package app.notify.model

/**
 * Row data for one conversation. conversationId may be null; the other fields may not.
 */
data class ConversationUiModel(
    val conversationId: String?,
    val packageName: String,
    val accountKey: String,
    val title: String,
    val subtitle: String,
    val timeText: String,
    val isGroup: Boolean,
    val avatarText: String,
    val withdrawCount: Int,
    val isPinned: Boolean,
    val hasSpecialReminder: Boolean,
    val isSensitiveBlocked: Boolean
) {
    /** Withdrawn messages wait unread in this conversation, so opening it is gated (VIEW_WITHDRAWN). */
    val isRecalled: Boolean get() = withdrawCount > 0
}
