package app.vip2

/**
 * 会员权益的状态：已开通、待开通（需开通会员）、暂未开放（功能关闭）。
 */
enum class PrivilegeStatus {
    ENABLED,
    UNAVAILABLE,
    COMING_SOON
}
