/*
 * Describes one matched message: highlighted snippet, title, optional sender and conversation id,
 * time text, and owning app and account.
 */
package app.notify.model

data class SearchResultUiModel(
    val messageId: Long,
    val conversationId: String?,
    val conversationTitle: String,
    val snippet: SearchSnippetUiModel,
    val sender: String?,
    val timeText: String,
    val isGroup: Boolean,
    val accountKey: String,
    val appPackageName: String
)
