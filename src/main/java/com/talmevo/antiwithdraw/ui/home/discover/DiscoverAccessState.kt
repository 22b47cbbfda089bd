/*
 * Which of the two reminders can be opened; both start locked.
 */
package com.talmevo.antiwithdraw.ui.home.discover

data class DiscoverAccessState(
    val keywordReminderAccessible: Boolean = false,
    val flashlightReminderAccessible: Boolean = false
)
