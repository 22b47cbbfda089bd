package com.talmevo.antiwithdraw.ui.message

/**
 * One message: id, optional sender label, text and style.
 */
data class MessageEntry(
    val id: Long,
    val senderLabel: String?,
    val content: String,
    val type: MessageStyle,
)
