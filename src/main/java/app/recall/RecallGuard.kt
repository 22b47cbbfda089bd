package app.recall

import android.content.Context
import app.db.entity.MessageEntity
import app.db.entity.TrackedAppEntity
import app.guide.NotificationHealthRepository
import app.notification3.NormalizedMessage
import app.notification3.RawNotification
import app.notification4.HiddenNotificationText
import app.recall2.MessageFilter
import app.reminder.store.CoroutineProvider
import app.reminder.store.MessageRepositoryImpl
import app.reminder.store.TrackedAppRepositoryImpl
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 通知处理服务容器
 *
 * 持有归一化配置、消息与被跟踪应用仓库、撤回协调器和过滤器链，供 [Job] 与 [Step] 处理每条通知。
 */
class RecallGuard(
    config: ConfigSnapshot,
    messageRepository: MessageRepositoryImpl,
    trackedAppRepository: TrackedAppRepositoryImpl,
    coordinator: RecallCoordinator,
    private val filters: List<MessageFilter>,
    val dispatchers: CoroutineProvider,
    val context: Context
) {
    /** 处理结果 */
    sealed class Outcome {
        object Completed : Outcome()
        object Ignored : Outcome()
        class Failed(val reason: String = "消息保存失败，请检查存储空间后重试。") : Outcome()
    }

    val settings = config
    val messages = messageRepository
    val remote = trackedAppRepository
    val tracker = coordinator

    /** 每个会话一把锁，同一会话的通知按顺序处理。 */
    private val keyLocks = ConcurrentHashMap<ConversationKey, Mutex>()

    suspend fun <T> withKeyLock(key: ConversationKey, block: suspend () -> T): T =
        keyLocks.getOrPut(key) { Mutex() }.withLock { block() }

    /**
     * 未跟踪或已停用的应用不记录；其余消息依次经过过滤器链，任一过滤器返回 null 即被消费。
     * 内容为系统隐藏提示文本时标记为敏感屏蔽。
     */
    suspend fun resolveMessage(
        message: NormalizedMessage,
        accountKey: String,
        trackedApp: TrackedAppEntity?
    ): NormalizedMessage? {
        if (trackedApp == null || !trackedApp.isEnabled || trackedApp.isDeleted) return null
        var current = message
        for (filter in filters) {
            current = filter.filter(current) ?: return null
        }
        val hidden = HiddenNotificationText.hiddenTexts.any { current.content?.trim() == it }
        return if (hidden) current.copy(isSensitiveBlocked = true) else current
    }

    fun toEntity(message: NormalizedMessage) = MessageEntity(
        id = 0L,
        packageName = message.packageName,
        accountKey = message.accountKey,
        sender = message.sender,
        conversationId = message.conversationId,
        isGroup = message.isGroup,
        content = message.content,
        receiveTime = message.receiveTime,
        saveTime = message.saveTime,
        isAntiWithdraw = message.isAntiWithdraw,
        isFollow = message.isFollow,
        followName = message.followName,
        isSensitiveBlocked = message.isSensitiveBlocked
    )

    /**
     * 记录本条通知的捕获时间（保存成功与失败都会调用），供健康巡检判断监听是否长时间空闲。
     */
    fun recordCaptureTime(raw: RawNotification, trackedApp: TrackedAppEntity?, accountKey: String) {
        if (!NotificationHealthRepository.initialized.get()) return
        val processor = NotificationHealthRepository.processor
        processor.stats.lastCaptureMillis = System.currentTimeMillis()
        processor.state.update { it.copy(listener = it.listener.copy(lastCaptureAt = raw.postTime)) }
    }
}
