package com.talmevo.antiwithdraw.ad.core.storage

/**
 * 减少次数操作的结果（原子性操作）。
 */
data class DecrementResult(
    val success: Boolean,
    val remainingCount: Int
)
