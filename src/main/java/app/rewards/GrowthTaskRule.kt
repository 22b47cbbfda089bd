package app.rewards

/**
 * 成长任务规则。
 */
data class GrowthTaskRule(
    val id: String = "growth_watch_infinite",
    val title: String = "成长任务 · 激励广告",
    val description: String = "坚持观看广告可持续领取体验会员，超 24 小时未进度会衰减 1 阶",
    val maxRewardHours: Int = 12,
    val defaultRewardCurve: GrowthRewardCurve,
)
