package app.notification3

/**
 * Only rawNotification and the fields through saveTime are required; flags default false,
 * collections empty.
 */
data class NormalizedMessage(
    val packageName: String,
    val accountKey: String,
    val conversationId: String,
    val sender: String?,
    val content: String?,
    val isGroup: Boolean,
    val receiveTime: String,
    val saveTime: Long,
    val isAntiWithdraw: Boolean = false,
    val isFollow: Boolean = false,
    val followName: String? = null,
    val isSensitiveBlocked: Boolean = false,
    val extraTags: Set<String> = emptySet(),
    val metadata: Map<String, String> = emptyMap(),
    val rawNotification: RawNotification
)
