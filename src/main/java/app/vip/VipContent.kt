/*
 * Builds the prompt text and button setup for three membership cases: a locked feature, a used-up
 * daily viewing quota, and a keyword reminder that reuses the locked-feature builder. Each result
 * has an empty task-center label whenever that button is hidden.
 */
package app.vip

fun featureLockedContent(
    featureName: String,
    benefitMessage: String
): SolvaVelPromptContent {
    return SolvaVelPromptContent(
        title = "功能需会员解锁",
        message = "${featureName}为会员专享功能，$benefitMessage",
        showTaskCenterButton = false,
        taskCenterButtonText = "",
        upgradeButtonText = "立即开通"
    )
}

fun quotaExceededContent(
    quotaExhausted: Boolean,
    hoursUntilReset: Long?,
    minutesUntilReset: Long?
): SolvaVelPromptContent {
    // Hours take precedence over minutes. Hours 2 with minutes 30 gives a reset in 2 hours 30
    // minutes, and hours null or 0 with minutes 15 gives 15 minutes. Otherwise the reset phrase is
    // empty.
    val resetInfo = when {
        hoursUntilReset != null && hoursUntilReset > 0 ->
            "将在 $hoursUntilReset 小时${if (minutesUntilReset != null) " $minutesUntilReset 分" else ""}后重置，"
        minutesUntilReset != null && minutesUntilReset > 0 ->
            "将在 $minutesUntilReset 分钟后重置，"
        else -> ""
    }
    val message = if (quotaExhausted) {
        "今日查看次数已用尽，${resetInfo}你可以通过完成任务获得更多次数，或开通会员无限查看撤回消息。"
    } else {
        "今日查看次数已用尽，${resetInfo}你可以开通会员无限查看撤回消息。"
    }
    return SolvaVelPromptContent(
        title = "今日次数已用尽",
        message = message,
        showTaskCenterButton = quotaExhausted,
        taskCenterButtonText = if (quotaExhausted) "去做任务" else "",
        upgradeButtonText = "立即开通"
    )
}

fun keywordReminderContent(keyword: String): SolvaVelPromptContent {
    val message = when (keyword) {
        "关键词提醒" -> "开通后即可按关键词触发震动或铃声提醒。"
        "闪光灯提醒" -> "开通后即可按关键词触发闪光灯提醒。"
        else -> "开通后即可使用该会员专享能力。"
    }
    return featureLockedContent(keyword, message)
}
