package app.persistence

/**
 * 摘要引导的确认状态，未确认时 [acknowledgedAt] 为 null。
 */
data class SummaryAckState(val acknowledgedAt: Long?)
