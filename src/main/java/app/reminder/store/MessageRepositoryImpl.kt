package app.reminder.store

import app.conversation.model.ConversationAggregate
import app.conversation.model.MessageSearchResult
import app.db.entity.MessageEntity
import app.db.entity.MessageReadStateEntity
import com.talmevo.antiwithdraw.data.dao.MessageDao
import com.talmevo.antiwithdraw.data.dao.MessageReadStateDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Stored messages (Message_db), their full-text search and per-conversation read state. One-shot
 * calls run on the io dispatcher; flows re-emit whenever Room sees the tables change.
 */
class MessageRepositoryImpl(
    private val messageDao: MessageDao,
    private val readStateDao: MessageReadStateDao,
    private val dispatchers: CoroutineProvider,
) {
    /** Unread withdrawn messages by package, for the account last counted or written. */
    private val recallCounts = MutableStateFlow<Map<String, Int>>(emptyMap())

    /** Stores a captured message and returns its id; the FTS triggers index it. */
    suspend fun insert(message: MessageEntity): Long = withContext(dispatchers.io) {
        messageDao.insert(message).also { uploadBatch(message.packageName, message.accountKey) }
    }

    /** Marks a stored message as withdrawn by its sender (or clears the mark). */
    suspend fun updateAntiWithdraw(id: Long, isAntiWithdraw: Boolean, packageName: String, accountKey: String) =
        withContext(dispatchers.io) {
            messageDao.updateAntiWithdraw(id, isAntiWithdraw)
            uploadBatch(packageName, accountKey)
        }

    /** The account's conversations, newest first, with withdrawn and unread-withdrawn counts. */
    fun observeConversations(packageName: String, accountKey: String): Flow<List<ConversationAggregate>> =
        messageDao.getConversationSummaries(packageName, accountKey)

    fun observeRecallCounts(): StateFlow<Map<String, Int>> = recallCounts.asStateFlow()

    /**
     * Counts the account's unread withdrawn messages and publishes the count for its package through
     * observeRecallCounts.
     */
    suspend fun uploadBatch(packageName: String, accountKey: String): Long = withContext(dispatchers.io) {
        messageDao.countUnreadWithdraws(packageName, accountKey).also { count ->
            recallCounts.update { it + (packageName to count.toInt()) }
        }
    }

    /** One conversation's messages, newest first. */
    fun observeRecordsByKey(packageName: String, accountKey: String, conversationId: String?): Flow<List<MessageEntity>> =
        messageDao.getConversationMessages(packageName, accountKey, conversationId)

    /** The conversation's latest message, or null when it has none. */
    suspend fun submitRequest(packageName: String, accountKey: String, conversationId: String?): MessageEntity? =
        withContext(dispatchers.io) { messageDao.getLatestMessage(packageName, accountKey, conversationId) }

    /** The conversation's latest [limit] messages, newest first. */
    suspend fun latestMessages(packageName: String, accountKey: String, conversationId: String?, limit: Int): List<MessageEntity> =
        withContext(dispatchers.io) { messageDao.getConversationMessagesPage(packageName, accountKey, conversationId, limit, 0) }

    /** Full-text search; a null packageName or accountKey searches all of them. */
    suspend fun queryPage(
        query: String,
        packageName: String?,
        accountKey: String?,
        limit: Int,
        offset: Int,
    ): List<MessageSearchResult> = withContext(dispatchers.io) {
        messageDao.searchMessages(query, packageName, accountKey, limit, offset)
    }

    suspend fun deleteRecords(ids: List<Long>) = withContext(dispatchers.io) { messageDao.deleteByIds(ids) }

    /** Deletes a conversation's messages and its read state. */
    suspend fun syncApp(packageName: String, accountKey: String, conversationId: String?) = withContext(dispatchers.io) {
        messageDao.deleteConversationMessages(packageName, accountKey, conversationId)
        readStateDao.deleteByKey(packageName, accountKey, ConversationReminderRepository.conversationKey(conversationId))
        uploadBatch(packageName, accountKey)
    }

    /**
     * Records how far the conversation has been read: the latest message id shown and the last
     * withdrawn (special) message id, after which withdrawn messages count as unread.
     */
    suspend fun reportRange(
        packageName: String,
        accountKey: String,
        conversationId: String?,
        lastReadMessageId: Long?,
        lastReadSpecialId: Long?,
    ) = withContext(dispatchers.io) {
        val key = ConversationReminderRepository.conversationKey(conversationId)
        val existing = readStateDao.getByKey(packageName, accountKey, key)
        readStateDao.insert(
            MessageReadStateEntity(
                id = existing?.id ?: 0L,
                packageName = packageName,
                accountKey = accountKey,
                conversationKey = key,
                conversationId = conversationId,
                lastReadMessageId = lastReadMessageId ?: existing?.lastReadMessageId,
                lastReadSpecialId = lastReadSpecialId ?: existing?.lastReadSpecialId,
                updatedAt = System.currentTimeMillis(),
            )
        )
        uploadBatch(packageName, accountKey)
    }
}
