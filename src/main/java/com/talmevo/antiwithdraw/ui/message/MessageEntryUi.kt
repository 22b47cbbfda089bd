/*
 * Display data for one entry; its id is matched for highlighting and passed to callbacks.
 */
package com.talmevo.antiwithdraw.ui.message

data class MessageEntryUi(
    val id: Long,
    val senderLabel: String?,
    val content: String,
    val type: MessageEntryType
)
