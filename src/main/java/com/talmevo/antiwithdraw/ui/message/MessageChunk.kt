package com.talmevo.antiwithdraw.ui.message

/**
 * Groups message entries under a single latestTimestamp value.
 */
data class MessageChunk(
    val latestTimestamp: Long,
    val entries: List<MessageEntry>,
)
