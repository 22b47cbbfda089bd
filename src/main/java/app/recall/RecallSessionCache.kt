package app.recall

import android.util.Log
import java.util.ArrayDeque
import java.util.LinkedHashMap

class RecallCache(
    private val config: RecallCoordinator
) : LinkedHashMap<ConversationKey, ArrayDeque<PendingRecall>>(16, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<ConversationKey, ArrayDeque<PendingRecall>>): Boolean {
        // Checked after each insert. Once size exceeds maxSessions, the eldest conversation and
        // its whole queue are dropped.
        val shouldRemove = size > config.maxSessions
        if (shouldRemove) {
            Log.d("RecallCoordinator", "LRU淘汰会话: ${eldest.key}, 队列长度: ${eldest.value.size}")
        }
        return shouldRemove
    }
}
