package app.elrerio

/**
 * ElreRio 的时间来源模式：1 = 服务器授时 + elapsedRealtime，2 = 本地时间回退。
 */
object SecureTimeMode {
    fun name(mode: Int): String = when (mode) {
        1 -> "SERVER"
        2 -> "LOCAL"
        else -> "UNKNOWN($mode)"
    }
}
