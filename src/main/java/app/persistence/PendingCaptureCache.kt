package app.persistence

import java.util.concurrent.ConcurrentHashMap

/**
 * 通知捕获令牌缓存：处理中的令牌在 [pendingTokens]，处理完毕的令牌记为已捕获（保留最近 [capacity] 条）。
 */
class PendingCaptureCache(private val capacity: Int = 200) {
    val pendingTokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val captured = LinkedHashSet<String>()

    fun recordCapture(token: String) {
        synchronized(captured) {
            captured.remove(token)
            captured.add(token)
            // Only the newest entries are kept; the oldest is dropped first.
            if (captured.size > capacity) captured.remove(captured.first())
        }
    }

    /**
     * 令牌正在处理或已捕获时返回 true，同一条通知不会被处理两次。
     */
    fun isKnown(token: String): Boolean =
        token in pendingTokens || synchronized(captured) { token in captured }
}
