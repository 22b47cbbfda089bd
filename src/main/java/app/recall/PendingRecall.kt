package app.recall

/**
 * A queued recall event paired with the time it expires.
 */
data class PendingRecall(
    val event: RecallEvent,
    val expireAt: Long
)
