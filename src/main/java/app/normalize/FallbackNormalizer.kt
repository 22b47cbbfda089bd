package app.normalize

import app.notification.TimestampFormatter
import app.notification3.NormalizedMessage

class FallbackNormalizer : Normalizer {
    override fun normalize(context: NormalizationContext): NormalizedMessage? {
        val raw = context.raw
        
        val conversation = raw.title?.takeIf { it.isNotBlank() } 
            ?: raw.subText?.takeIf { it.isNotBlank() } 
            ?: raw.packageName
            
        val content = raw.bigText?.takeIf { it.isNotBlank() }
            ?: raw.text?.takeIf { it.isNotBlank() }
            ?: raw.subText?.takeIf { it.isNotBlank() }
            ?: ""
            
        // A title alone is enough: "Bob" with no text yields a message with empty content.
        if (content.isBlank() && raw.title.isNullOrBlank()) {
            return null
        }
        
        // sender keeps a blank title, unlike conversationKey, which skips it. isGroup is always
        // false here.
        return NormalizedMessage(
            packageName = raw.packageName,
            accountKey = context.accountKey,
            conversationId = conversation,
            sender = raw.title ?: raw.packageName,
            content = content,
            isGroup = false,
            receiveTime = TimestampFormatter.format(raw.postTime),
            saveTime = raw.postTime,
            rawNotification = raw
        )
    }
}
