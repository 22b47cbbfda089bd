package level

/**
 * 会员等级代码：1 = FREE，2 = VIP。
 */
object MemberLevel {
    const val FREE = 1
    const val VIP = 2

    fun levelName(level: Int): String = if (level == VIP) "VIP" else "FREE"
}
