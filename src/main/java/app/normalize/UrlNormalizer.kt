package app.normalize

import app.notification.TimestampFormatter
import app.notification3.NormalizedMessage

class UrlNormalizer : Normalizer {
    override fun normalize(context: NormalizationContext): NormalizedMessage? {
        val raw = context.raw
        
        // 1. Extract conversation from the title; no title means nothing to normalize.
        // A trailing " (...)" suffix is stripped unless nothing would remain.
        val rawTitle = raw.title?.trim().orEmpty()
        if (rawTitle.isEmpty()) return null
        // Cuts at the first "(": "Team (12)" becomes "Team", while "(12)" stays "(12)" because
        // nothing else would remain.
        val conversation = rawTitle.substringBefore("(").trim().ifEmpty { rawTitle }
        
        // 2. Extract content: text, then bigText, then subText.
        val fullText = raw.text
            ?: raw.bigText
            ?: raw.subText
            ?: ""

        // It is a group when the cleaned text has a ":" and the part before it differs from the
        // conversation. With title "Team", text "bob: hi" gives sender "bob" and content "hi",
        // while "Team: hi" stays one-to-one with content "Team: hi".
        val isGroup = cleanHost(fullText).let { cleaned ->
            val hostCandidate = if (cleaned.contains(":")) cleaned.substringBefore(":").trim() else ""
            hostCandidate.isNotEmpty() && hostCandidate != conversation
        }

        val resolvedConversation = if (isGroup) {
            val cleaned = cleanHost(fullText)
            val hostCandidate = if (cleaned.contains(":")) cleaned.substringBefore(":").trim() else cleaned
            hostCandidate.ifBlank { conversation }
        } else {
            conversation
        }

        var contentBody = ""
        // Only a null text falls through to bigText. An empty text ends up here, and content then
        // falls back to the conversation.
        if (fullText.isNotBlank()) {
             val trimmed = fullText.trim()
             // If it starts with "[", drop everything up to the first ":".
             // If group-style (host:message), keep only the part after the first ":".
             val normalized = if (trimmed.startsWith("[")) {
                 val closeIdx = trimmed.indexOf(":")
                 if (closeIdx != -1 && closeIdx + 1 < trimmed.length) {
                     trimmed.substring(closeIdx + 1)
                 } else {
                     trimmed
                 }
             } else {
                 trimmed
             }

             contentBody = if (isGroup) {
                 if (normalized.contains(":")) normalized.substringAfter(":", normalized) else normalized
             } else {
                 normalized
             }.trim()
        }
        
        // conversation is never blank, so content never is either.
        val finalContent = if (contentBody.isNotBlank()) {
            contentBody
        } else {
            conversation
        }

        return NormalizedMessage(
            packageName = raw.packageName,
            accountKey = context.accountKey,
            conversationId = conversation,
            sender = resolvedConversation,
            content = finalContent,
            isGroup = isGroup,
            receiveTime = TimestampFormatter.format(raw.postTime),
            saveTime = raw.postTime,
            rawNotification = raw
        )
    }

    companion object {
        @JvmStatic
        fun cleanHost(value: String): String {
            if (value.isBlank()) return ""
            return value
                .replace("http://", "")
                .replace("https://", "")
                .trim()
        }
    }
}
