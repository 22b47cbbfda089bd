/*
 * Turns messages tagged wechat_recall into RecallEvents queued on the coordinator and drops them.
 * All other messages pass through unchanged.
 */
package app.recall2

import app.notification3.NormalizedMessage
import app.recall.RecallCoordinator
import app.recall.RecallEvent

class WechatRecallFilter(
    private val dispatcher: RecallCoordinator
) : MessageFilter {
    override suspend fun filter(message: NormalizedMessage): NormalizedMessage? {
        if (!message.extraTags.contains("wechat_recall")) return message
        val content = message.content?.trim()
        // A blank sender becomes null, so the event carries no name.
        val sender = message.sender?.takeIf { it.isNotBlank() }
        // Missing content counts as not a self recall; any listed phrase found anywhere in the
        // text marks one.
        val isSelfRecall = content?.let { text ->
            selfRecallKeywords.any { keyword -> text.contains(keyword) }
        } ?: false
        dispatcher.enqueuePending(
            RecallEvent(
                packageName = message.packageName,
                accountKey = message.accountKey,
                conversationId = message.conversationId,
                senderName = sender,
                recallTimestamp = message.saveTime,
                isSelfRecall = isSelfRecall,
                content = content
            )
        )
        return null
    }

    companion object {
        private val selfRecallKeywords = listOf(
            "你撤回",
            "你已撤回",
            "You recalled",
            "You have recalled"
        )
    }
}
