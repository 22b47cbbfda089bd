/*
 * Turns a raw notification into one NormalizedMessage, or returns null when no usable text is
 * found. normalize picks the first non-blank text field. A multi-contact count summary, or no text
 * at all, sends it to the expanded-lines path: collectMessages gathers the lines and
 * buildNotification keeps the last one. Any other text goes to textMessage, which splits it on a
 * colon into sender and body. Both paths compare the candidate sender with the title to decide
 * whether the conversation is a group, and the companion helpers hold no state.
 */
package app.normalize

import android.os.Bundle
import app.notification3.NormalizedMessage
import app.notification3.RawNotification
import app.guide.NotificationHealthRepository
import app.notification.TimestampFormatter
import java.util.Locale

class MessageParser : Normalizer {
    override fun normalize(context: NormalizationContext): NormalizedMessage? {
        val raw = context.raw
        val title = raw.title?.trim().orEmpty()
        // bigText wins over text, and text over subText; whitespace-only fields are skipped, and
        // the result is "" when none qualifies.
        val text = listOf(raw.bigText, raw.text, raw.subText).firstOrNull { !it.isNullOrBlank() }?.trim().orEmpty()
        if (text.isNotEmpty()) {
            // A text made only of the pattern's two counts carries no message itself, so the
            // individual lines are read instead; codes 1 and 2 tell which route found no lines.
            if (MULTI_SENDER_PATTERN.matches(text)) return multiSenderMessage(raw, context, title, 1)
            return textMessage(raw, context, title, text)
        }
        // Without any single text the expanded notification lines are used instead.
        return multiSenderMessage(raw, context, title, 2)
    }

    private fun multiSenderMessage(raw: RawNotification, context: NormalizationContext, title: String, failureCode: Int): NormalizedMessage? {
        val conversationId = title.ifBlank { "微信会话" }
        val messages = collectMessages(raw)
        if (messages.isEmpty()) {
            NotificationHealthRepository.recordRebindFailure(raw, failureCode)
            return null
        }
        return buildNotification(raw, context, conversationId, messages)
    }

    private fun textMessage(raw: RawNotification, context: NormalizationContext, title: String, text: String): NormalizedMessage {
        var body = text.trim()
        // Recall is checked on the full text, URLs included, before any stripping.
        val recalled = RECALL_MARKERS.any { body.contains(it) }
        // strippedText drops URLs, while strippedOriginal keeps them and serves below as the
        // fallback when the URL-free text leaves an empty body.
        val strippedText = stripSenderPrefix(body.replace(URL_PATTERN, ""))
        val strippedOriginal = stripSenderPrefix(body)
        val normalized = stripSenderPrefix(strippedText)
        val parts = SEPARATOR_PATTERN.split(normalized, limit = 2)
        var sender: String? = null
        // Example: with title "Team", "Dev: hi" splits into "Dev" and " hi", and "Dev" becomes the
        // sender of a group message; with title "Dev" the prefix equals the title and no sender is
        // set.
        if (parts.size == 2 && !isSameText(parts[0].trim(), title)) {
            sender = parts[0].trim()
        } else if (normalized.contains("撤回一条消息") || normalized.contains("撤回了一条消息")) {
            // A recall notice gives no usable colon split, so the first double-quoted name is
            // taken, unless it is the title.
            val quoted = extractQuoted(normalized)
            if (quoted != null && !isSameText(quoted, title)) {
                sender = quoted
            }
        }
        // A sender that differs from the title means the title names a group.
        val isGroup = sender != null && !isSameText(sender, title)
        val senderName = when {
            // For a recall the quoted name is used, else the title, and the body keeps the whole
            // notice text because the rewrite below is skipped.
            recalled -> extractQuoted(strippedText) ?: title
            isGroup -> sender ?: title
            else -> {
                // In a one-to-one chat "Dev: hi" yields "Dev", and an empty prefix such as ": hi"
                // falls back to the title.
                val senderParts = SEPARATOR_PATTERN.split(stripSenderPrefix(strippedText), limit = 2)
                if (senderParts.size == 2) senderParts[0].trim().ifEmpty { title } else title
            }
        }
        if (!recalled) {
            // Both helpers return the text after the first colon, or the whole text when there is
            // none, so "Dev: hi" gives "hi".
            body = if (isGroup) {
                extractTitle(strippedText).ifBlank { extractTitle(strippedOriginal) }
            } else {
                extractBody(strippedText).ifBlank { extractBody(strippedOriginal) }
            }
        }
        // Group messages are filed under the title, and a one-to-one message is filed under its
        // sender name.
        return NormalizedMessage(
            packageName = raw.packageName,
            accountKey = context.accountKey,
            conversationId = if (isGroup || senderName.isBlank()) title else senderName,
            sender = if (senderName.isBlank()) title else senderName,
            content = body,
            isGroup = isGroup,
            receiveTime = TimestampFormatter.format(raw.postTime),
            saveTime = raw.postTime,
            extraTags = if (recalled) setOf("wechat_recall") else emptySet(),
            metadata = if (recalled) mapOf("recall" to "true") else emptyMap(),
            rawNotification = raw,
        )
    }

    companion object {
        /**
         * Matches only when the whole text is two digit counts in this fixed wording, with nothing
         * before or after.
         */
        private val MULTI_SENDER_PATTERN = Regex("^\\d+个联系人发来\\d+条消息$")
        /**
         * Captures the bracketed text at the very start, e.g. "3" in "[3] hi".
         */
        private val GROUP_PREFIX_PATTERN = Regex("^\\[([^]]+)\\]")
        private val URL_PATTERN = Regex("https?://\\S+")
        /**
         * Accepts both the ASCII colon and the full-width colon.
         */
        private val SEPARATOR_PATTERN = Regex("[:：]")
        private val QUOTED_PATTERN = Regex("\"([^\"]+)\"")
        private val RECALL_MARKERS = listOf("撤回一条消息", "撤回了一条消息", "已回收一則訊息", "已回收了一則訊息", "recalled a message")

        /**
         * Ignores all whitespace and letter case, so "My Team" equals "myteam".
         */
        fun isSameText(left: String, right: String): Boolean {
            val leftValue = left.replace("\\s+".toRegex(), "").lowercase(Locale.ROOT)
            val rightValue = right.replace("\\s+".toRegex(), "").lowercase(Locale.ROOT)
            return leftValue == rightValue
        }

        private fun extractTitle(text: String): String {
            var normalized = stripSenderPrefix(text)
            val parts = SEPARATOR_PATTERN.split(normalized, limit = 2)
            val extracted = if (parts.size == 2) parts[1] else normalized
            return extracted.trim()
        }

        private fun extractBody(text: String): String {
            val parts = SEPARATOR_PATTERN.split(stripSenderPrefix(text), limit = 2)
            if (parts.size != 2) {
                return stripSenderPrefix(text).trim()
            }
            return parts[1].trim()
        }

        /**
         * Returns the trimmed content of the first pair of double quotes, or null when there is
         * none, so "\"Dev\" recalled a message" gives "Dev".
         */
        private fun extractQuoted(text: String): String? {
            return QUOTED_PATTERN.find(text)?.groupValues?.getOrNull(1)?.trim()
        }

        // Removes a leading "[...]" prefix only when its content starts with a digit.
        private fun stripSenderPrefix(input: String): String {
            var normalized = input
            // Example: "[3] hi" becomes "hi", while "[abc] hi" is returned unchanged.
            val match = GROUP_PREFIX_PATTERN.find(normalized) ?: return normalized
            var inner = match.groupValues.getOrNull(1)?.trim().orEmpty()
            val first = inner.firstOrNull()
            if (first != null && first.isDigit()) {
                normalized = normalized.substring(match.value.length).trim()
            }
            return normalized
        }

        private fun collectMessages(raw: RawNotification): List<String> {
            // Bundle entries are read through their "text" key, other entries through toString,
            // and blank results are dropped.
            fun mappedListMessages(values: Array<*>): List<String> {
                return values.mapNotNull { value ->
                    when (value) {
                        is Bundle -> value.getCharSequence("text")?.toString()
                        else -> value?.toString()
                    }?.trim()?.takeIf { it.isNotEmpty() }
                }
            }
            return buildList {
                val textLines = raw.extras["android.textLines"] as? Array<*>
                val messages = raw.extras["android.messages"] as? Array<*>
                // android.textLines is preferred, and android.messages is read only when textLines
                // yields no non-empty line.
                addAll(textLines?.mapNotNull { it?.toString()?.trim()?.takeIf(String::isNotEmpty) }.orEmpty())
                if (isEmpty() && messages != null) {
                    addAll(mappedListMessages(messages))
                }
            }
        }

        /**
         * Only the last line counts, so "Dev: hi" under conversation "Team" gives sender "Dev" and
         * a group message, while a line without a colon takes the conversation id as sender and is
         * not a group message.
         */
        private fun buildNotification(raw: RawNotification, context: NormalizationContext, conversationId: String, messages: List<String>): NormalizedMessage? {
            val last = messages.lastOrNull()
            val message = if (last.isNullOrBlank()) {
                return null
            } else {
                last
            }
            val id = conversationId.ifBlank { raw.packageName }
            val parts = SEPARATOR_PATTERN.split(message, limit = 2)
            val sender = if (parts.size == 2) parts[0].trim() else ""
            val text = if (parts.size == 2) parts[1] else message
            val senderId = sender.ifBlank { id }
            return NormalizedMessage(
                packageName = raw.packageName,
                accountKey = context.accountKey,
                conversationId = id,
                sender = senderId,
                content = text.trim(),
                isGroup = senderId != id,
                receiveTime = TimestampFormatter.format(raw.postTime),
                saveTime = raw.postTime,
                rawNotification = raw,
            )
        }
    }
}
