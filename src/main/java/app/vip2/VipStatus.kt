/*
 * Membership state: active VIP, expired VIP or free user.
 */
package app.vip2

enum class VipStatus {
    VIP_ACTIVE,
    VIP_EXPIRED,
    FREE
}
