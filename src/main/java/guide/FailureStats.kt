package guide

/**
 * 通知保存失败统计，发布到健康状态中。
 */
data class FailureStats(
    val failureCount: Int = 0,
    val firstFailureAt: Long? = null,
    val lastSuccessAt: Long? = null,
    val retryCount: Int = 0
)
