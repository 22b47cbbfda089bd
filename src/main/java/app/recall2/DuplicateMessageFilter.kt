/*
 * Drops a notification that repeats the latest stored message of its conversation, but lets recall
 * notices and messages with metadata or tags through untouched. Settings come from the package's
 * entry in the policy map, or else from the default policy. The constructor timeout is the window
 * whenever a policy gives no interval.
 */
package app.recall2

import app.notification3.NormalizedMessage
import app.reminder.store.MessageRepositoryImpl
import java.util.Locale

class DuplicateMessageFilter(
    private val repository: MessageRepositoryImpl,
    private val defaultPolicy: DuplicateFilterPolicy,
    private val policies: Map<String, DuplicateFilterPolicy> = emptyMap(),
    private val timeoutMillis: Long = 2_000
) : MessageFilter {
    override suspend fun filter(message: NormalizedMessage): NormalizedMessage? {
        val content = message.content?.lowercase(Locale.ROOT)?.trim()
        val isRecallNotification = message.metadata["recall"] == "true" ||
            (content != null && recallKeywords.any { content.contains(it.lowercase(Locale.ROOT)) })
        if (isRecallNotification) return message
        // A message with any metadata or any extra tag is never deduplicated.
        if (message.metadata.isNotEmpty() || message.extraTags.isNotEmpty()) return message

        val policy = policies[message.packageName] ?: defaultPolicy
        if (!policy.enabled) return message
        val timeout = policy.intervalMillis ?: timeoutMillis

        // With no stored message for this conversation there is nothing to compare against, so the
        // message passes.
        val recent = repository.submitRequest(message.packageName, message.accountKey, message.conversationId) ?: return message
        if (recent.isGroup != message.isGroup) return message
        val sameSender = recent.sender.orEmpty().trim() == message.sender.orEmpty().trim()
        val sameContent = recent.content.orEmpty().trim() == message.content.orEmpty().trim()
        // Example: with the 2,000 ms default, saves at 10,000 and 11,500 are 1,500 apart and count
        // as a repeat; abs makes their order irrelevant.
        val withinWindow = kotlin.math.abs(message.saveTime - recent.saveTime) <= timeout
        val samePackage = recent.packageName == message.packageName
        val sameAccount = recent.accountKey == message.accountKey
        // Null drops the message, and only when all five checks hold; sender and content are
        // compared trimmed, with null treated as empty.
        return if (samePackage && sameAccount && sameSender && sameContent && withinWindow) null else message
    }

    companion object {
        private val recallKeywords = listOf(
            "撤回一条消息",
            "撤回了一条消息",
            "撤回了消息",
            "撤回消息",
            "已回收一則訊息",
            "已回收了一則訊息",
            "recalled a message"
        )
    }
}
