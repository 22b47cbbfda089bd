package reminder

/**
 * ReminderTimeWindow：描述提醒启用的时间段（按分钟计的起止时间）以及是否仅在工作日提醒。
 */
data class ReminderTimeWindow(
    val startMinutes: Int = 0,
    val endMinutes: Int = 1439,
    val weekdaysOnly: Boolean = false
)
