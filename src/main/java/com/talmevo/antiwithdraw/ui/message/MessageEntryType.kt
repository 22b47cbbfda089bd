/*
 * The three kinds an entry can have, held in MessageEntryUi.type.
 */
package com.talmevo.antiwithdraw.ui.message

enum class MessageEntryType {
    NORMAL,
    RECALL,
    SENSITIVE_BLOCKED
}
