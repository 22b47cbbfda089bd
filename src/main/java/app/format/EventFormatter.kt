package app.format

import app.notification3.NormalizedMessage

/**
 * 提醒日志用的消息摘要：包名、账号、会话、发送者与截断后的正文。
 */
object EventFormatter {
    fun format(message: NormalizedMessage): String =
        "[${message.packageName}/${message.accountKey}/${message.conversationId}] " +
            "${message.sender ?: "-"}: ${message.content?.take(50) ?: ""}"
}
