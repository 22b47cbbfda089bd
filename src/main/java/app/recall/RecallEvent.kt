package app.recall

/**
 * 一条撤回通知：某会话中 [senderName] 在 [recallTimestamp] 撤回了一条消息。
 * isSelfRecall 为 true 时是本人撤回，不对应任何被记录的消息。
 */
data class RecallEvent(
    val packageName: String,
    val accountKey: String,
    val conversationId: String,
    val senderName: String?,
    val recallTimestamp: Long,
    val isSelfRecall: Boolean,
    val content: String?
)
