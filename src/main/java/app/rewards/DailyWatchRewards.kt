package app.rewards

/**
 * 本地默认的任务配置：成长任务规则，以及远程未下发每日任务时使用的观看阶梯。
 */
object DailyWatchRewards {
    val watchPlan: GrowthTaskRule = GrowthTaskRule(defaultRewardCurve = GrowthRewardCurve.DEFAULT)

    val watchTiers: List<Task> = listOf(
        Task(
            id = "daily_watch_1",
            title = "观看 1 次广告",
            description = "今日观看 1 次激励视频，获得 1 次查看撤回消息机会",
            requiredProgress = 1,
            reward = TaskReward.Count(featureId = "view_withdrawn", amount = 1)
        ),
        Task(
            id = "daily_watch_3",
            title = "观看 3 次广告",
            description = "今日累计观看 3 次激励视频，获得 3 次查看撤回消息机会",
            requiredProgress = 3,
            reward = TaskReward.Count(featureId = "view_withdrawn", amount = 3)
        ),
        Task(
            id = "daily_watch_5",
            title = "观看 5 次广告",
            description = "今日累计观看 5 次激励视频，获得 2 小时体验会员",
            requiredProgress = 5,
            reward = TaskReward.Duration(hours = 2)
        ),
    )
}
