/*
 * A default instance has count 0, both timestamps null and lastReason 0.
 */
package app.guide

data class SummaryStatus(
    val summarizedCount: Int = 0,
    val lastSummarizedAt: Long? = null,
    val acknowledgedAt: Long? = null,
    val lastReason: Int = 0,
)
