package com.talmevo.antiwithdraw.ui.message

/**
 * Display form of a chunk: an id, preformatted time text and entries.
 */
data class MessageChunkUi(
    val id: String,
    val displayTime: String,
    val entries: List<MessageEntryUi>,
)
