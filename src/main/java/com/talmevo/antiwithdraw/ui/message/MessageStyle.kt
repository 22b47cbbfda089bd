/*
 * Three style constants whose names match those of MessageEntryType one for one.
 */
package com.talmevo.antiwithdraw.ui.message

enum class MessageStyle {
    NORMAL,
    RECALL,
    SENSITIVE_BLOCKED
}
