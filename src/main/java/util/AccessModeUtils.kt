package util

/**
 * 把枚举值（提示弹窗的动作、任务中心的标签页等）转为声明顺序中的位置，供 when 分支使用。
 */
object AccessModeUtils {
    fun ordinal(value: Enum<*>): Int = value.ordinal
}
