package app.elrerio

/**
 * ElreRio 的时间来源模式：1 = 服务器时间 + elapsedRealtime，2 = 本地时间。
 */
object SecureTimeMode {
    /** 模式的名称，用于日志 */
    fun name(mode: Int): String = when (mode) {
        1 -> "SERVER"
        2 -> "LOCAL"
        else -> "UNKNOWN($mode)"
    }
}
