package solvavel

/**
 * 会员等级。value 与远程配置访问规则中的 membershipLevel 对应（比较时忽略大小写）。
 */
enum class VipMemberTier(val value: String) {
    FREE("free"),
    VIP("vip")
}
