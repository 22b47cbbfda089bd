package solvavel

/**
 * SolvaVelManager 的校验结果。
 */
sealed class AddAppLimitResult {
    /**
     * 允许使用。remainingRewardCount 为剩余次数（额度或任务奖励）；为 null 时表示不计次数（会员、试用期或无限制）。
     */
    data class ReminderSuccess(val remainingRewardCount: Int?) : AddAppLimitResult()

    /** 冷却中，remainingSeconds 秒后可再次使用 */
    data class Throttled(val remainingSeconds: Long) : AddAppLimitResult()

    /** 今日额度已用完，resetAt 为下次额度重置的时间戳（毫秒） */
    data class VipRequired(val resetAt: Long?) : AddAppLimitResult()

    /** 会员专享功能 */
    object MembershipOnly : AddAppLimitResult()

    /** 检测到不安全的运行环境 */
    object EnvironmentRisk : AddAppLimitResult()

    /** 仅检测到 Root，会员确认风险后可继续使用 */
    object RootDetected : AddAppLimitResult()
}
