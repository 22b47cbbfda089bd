package accessmode

/**
 * 把远程配置中访问规则的 mode 字符串转为 VipAccessMode。
 */
object AccessModeMapper {
    /** 不认识的模式按禁止使用处理 */
    fun toModeConstant(mode: String): VipAccessMode = when (mode.trim().lowercase()) {
        "unlimited" -> VipAccessMode.UNLIMITED
        "quota", "daily_quota" -> VipAccessMode.QUOTA
        else -> VipAccessMode.DENY
    }
}
