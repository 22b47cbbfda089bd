package solvavel

/**
 * 某功能在某会员等级下的当日用量：date 为 yyyyMMdd，count 为当日次数，lastTimestamp 为最近一次使用时间（0 表示未使用）。
 */
data class VipUsageRecord(
    val date: String,
    val count: Int,
    val lastTimestamp: Long
) {
    companion object {
        /** 保留日期，更新次数与最近使用时间 */
        fun update(record: VipUsageRecord, count: Int, lastTimestamp: Long): VipUsageRecord =
            record.copy(count = count, lastTimestamp = lastTimestamp)
    }
}
