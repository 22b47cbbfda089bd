package app.persistence

/**
 * 提醒节流与摘要通知计数。
 *
 * @property cooldownMillis 提醒的基础冷却时长，各类提醒按倍数使用。
 */
class ThrottleState(val cooldownMillis: Long) {
    /** 收到无正文摘要通知的次数 */
    var retryCount = 0
    /** 最近一次收到摘要通知的时间 */
    var nextRetryAt: Long? = null
    /** 用户确认摘要引导的时间 */
    var lastAckAt: Long? = null
    /** 最近一次摘要的原因代码：1=计数摘要，2=无正文 */
    var failurePhase = 0
}
