package app.reminder

/**
 * 聊天标识。
 *
 * 影响：用于规则匹配定位。
 *
 * @property packageName 包名标识。
 * @property accountKey 应用内账号标识。
 * @property conversationKey 会话稳定键。
 */
internal data class ReminderConversationKey(
    val packageName: String,
    val accountKey: String,
    val conversationKey: String,
)
