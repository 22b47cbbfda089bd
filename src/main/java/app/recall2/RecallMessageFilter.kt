/*
 * Detects recall notices from the com.tencent.mobileqq package in short notification text. Each
 * one becomes a RecallEvent queued on the coordinator, and the notice itself is dropped. Other
 * packages, and text that matches no recall phrase, pass through unchanged.
 */
package app.recall2

import app.notification3.NormalizedMessage
import app.recall.RecallCoordinator
import app.recall.RecallEvent

class RecallMessageFilter(
    private val dispatcher: RecallCoordinator
) : MessageFilter {

    override suspend fun filter(message: NormalizedMessage): NormalizedMessage? {
        if (message.packageName != "com.tencent.mobileqq") return message
        val content = message.content?.trim().orEmpty()
        // Empty text and text over 80 characters are passed on as ordinary messages.
        if (content.isEmpty() || content.length > 80) return message

        // Full-width quotes and colons become ASCII, so prefix checks and the sender split match
        // either form.
        val normalizedContent = content
            .replace('“', '"')
            .replace('”', '"')
            .replace('：', ':')
            .trim()

        val isSelfRecall = selfRecallPrefixes.any { normalizedContent.startsWith(it) }
        // English notices carry none of these phrases, so there the English self-recall prefix
        // alone marks one; Chinese text needs a phrase, as "你撤回的…" can be ordinary chat.
        val recallKeyword = recallKeywords.firstOrNull { normalizedContent.contains(it) }
            ?: if (isSelfRecall && normalizedContent.startsWith("You")) "" else return message
        // Example: "Alice: 撤回了一条消息" yields "Alice:". For the empty English keyword,
        // substringBefore finds it at index 0 and yields an empty sender.
        val detectedSender = normalizedContent.substringBefore(recallKeyword).trim()
        // More than 16 characters before the keyword, a notice that is not a self recall passes
        // through as a normal message.
        if (!isSelfRecall && detectedSender.length > 16) return message
        // Self recalls and blank prefixes get no label, so the event falls back to the
        // notification's own sender.
        val senderLabel = when {
            isSelfRecall -> null
            detectedSender.isBlank() -> null
            else -> detectedSender.trim(':', '：', ' ')
        }
        dispatcher.enqueuePending(
            RecallEvent(
                packageName = message.packageName,
                accountKey = message.accountKey,
                conversationId = message.conversationId,
                senderName = senderLabel ?: message.sender,
                recallTimestamp = message.saveTime,
                isSelfRecall = isSelfRecall,
                content = content
            )
        )
        // The notice is consumed, and the queued event stands in for it.
        return null
    }

    companion object {
        private val recallKeywords = listOf(
            "撤回了一条消息",
            "撤回一条消息",
            "撤回了消息",
            "撤回消息",
            "已回收一則訊息",
            "已回收了一則訊息"
        )

        private val selfRecallPrefixes = listOf(
            "你撤回",
            "你已撤回",
            "你撤回了",
            "You recalled",
            "You have recalled"
        )
    }
}
