package persistence

/**
 * 失败计数器某一时刻的快照。
 */
data class FailureSnapshot(
    val failureCount: Int,
    val firstFailureAt: Long?,
    val lastSuccessAt: Long?,
    val retryCount: Int
)
