package app.recall

import app.db.entity.MessageEntity
import app.reminder.store.MessageRepositoryImpl
import java.util.ArrayDeque
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 撤回协调器
 *
 * 撤回通知先按会话排入待处理队列（[RecallCache]，按会话 LRU），再与该会话中更早存下的消息匹配；
 * 匹配成功的消息通过 MessageDao.updateAntiWithdraw（经消息仓库，同时刷新未读撤回数）标记为已撤回。
 * 消息晚于撤回通知入库时，入库后同样会与未过期的待处理撤回匹配。
 */
class RecallCoordinator(
    private val repository: MessageRepositoryImpl
) {
    /** 最多保留待处理撤回的会话数，超出时淘汰最久未访问的会话。 */
    val maxSessions = 50

    private val cache = RecallCache(this)
    private val mutex = Mutex()

    /**
     * 排入一条撤回通知，并立即与该会话中撤回者在撤回前的最近一条已存消息匹配（群聊里最近一条可能是别人的）。本人撤回不排入。
     */
    suspend fun enqueuePending(event: RecallEvent) {
        if (event.isSelfRecall) return
        val key = ConversationKey(event.packageName, event.accountKey, event.conversationId)
        val pending = PendingRecall(event, System.currentTimeMillis() + PENDING_TTL_MS)
        mutex.withLock {
            cache.getOrPut(key) { ArrayDeque() }.addLast(pending)
        }
        repository.latestMessages(event.packageName, event.accountKey, event.conversationId, RECENT_LIMIT)
            .firstOrNull { pending.matches(it) }
            ?.let { enqueuePending(it) }
    }

    /**
     * 用一条已存消息匹配该会话的待处理撤回：消息早于撤回、发送者相符（撤回未写明发送者时不比较）。
     * 匹配到的撤回出队，消息标记为已撤回。
     */
    suspend fun enqueuePending(entity: MessageEntity) {
        val key = ConversationKey(entity.packageName, entity.accountKey, entity.conversationId)
        mutex.withLock {
            val queue = cache[key] ?: return
            val now = System.currentTimeMillis()
            queue.removeAll { it.expireAt < now }
            val pending = queue.firstOrNull { it.matches(entity) }
            if (pending != null) queue.remove(pending)
            if (queue.isEmpty()) cache.remove(key)
            pending
        } ?: return
        if (!entity.isAntiWithdraw) {
            repository.updateAntiWithdraw(entity.id, true, entity.packageName, entity.accountKey)
        }
    }

    /** 消息早于撤回、发送者相符（撤回未写明发送者时不比较）。 */
    private fun PendingRecall.matches(entity: MessageEntity) =
        entity.saveTime <= event.recallTimestamp &&
            (event.senderName == null || entity.sender.orEmpty().trim() == event.senderName.trim())

    companion object {
        /** 待处理撤回的有效期：2 分钟内入库的消息仍可匹配。 */
        private const val PENDING_TTL_MS = 120_000L
        /** 撤回时向前查找撤回者消息的条数。 */
        private const val RECENT_LIMIT = 50
    }
}
