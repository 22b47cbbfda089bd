package app.taskcenter2

/**
 * 任务中心的 Tab，按声明顺序显示：每日任务、成长任务、奖励记录。
 */
enum class TaskCenterTab(val title: String) {
    DAILY("每日任务"),
    GROWTH("成长任务"),
    HISTORY("奖励记录"),
}
