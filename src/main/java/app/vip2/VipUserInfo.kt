/*
 * User header data; the defaults describe a logged-out free user, with badgeType FREE and isVip
 * false.
 */
package app.vip2

data class VipUserInfo(
    val nickname: String = "未登录",
    val avatarUrl: String = "",
    val badgeText: String = "免费版",
    val badgeType: VipStatus = VipStatus.FREE,
    val statusDescription: String? = null,
    val expireText: String? = null,
    val isVip: Boolean = false,
    val isLoggedIn: Boolean = false,
)
