package accessmode

/**
 * 访问规则的模式：不限次数、每日限额、禁止使用。
 */
enum class VipAccessMode {
    UNLIMITED,
    QUOTA,
    DENY
}
