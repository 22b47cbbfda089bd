package app.recall

/**
 * 会话键：包名、账号与会话 id 共同确定一个会话。
 */
data class ConversationKey(
    val packageName: String,
    val accountKey: String,
    val conversationId: String?
)
