package app.reminder.store

import app.db.entity.ConversationPreferenceEntity
import com.talmevo.antiwithdraw.data.dao.ConversationPreferenceDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Per-conversation preferences (ConversationPreference_db): pinning. A null conversationId is
 * stored under '__anti_conversation_null__', the key MessageDao joins on.
 */
class ConversationPreferenceRepository(
    private val dao: ConversationPreferenceDao,
    private val dispatchers: CoroutineProvider,
) {
    /** Most conversations one account may pin. */
    val reminderLimit: Int = 10

    /** Conversation ids pinned through this repository, by package. */
    private val pinned = MutableStateFlow<Map<String, Set<String>>>(emptyMap())

    fun observePinnedIds(packageName: String): Flow<List<String>> =
        pinned.map { it[packageName].orEmpty().toList() }

    /**
     * Pins the conversation. Returns false, and pins nothing, when the account already has
     * reminderLimit pinned conversations.
     */
    suspend fun hasKeyword(packageName: String, accountKey: String, conversationId: String?): Boolean =
        withContext(dispatchers.io) {
            val key = ConversationReminderRepository.conversationKey(conversationId)
            if (dao.getByKey(packageName, accountKey, key)?.isPinned == true) return@withContext true
            if (dao.countPinned(packageName, accountKey) >= reminderLimit) return@withContext false
            val now = System.currentTimeMillis()
            dao.insert(ConversationPreferenceEntity(0L, packageName, accountKey, key, conversationId, true, now, now))
            pinned.update { it + (packageName to (it[packageName].orEmpty() + key)) }
            true
        }

    /** Unpins the conversation by removing its preference row. */
    suspend fun deleteKeywords(packageName: String, accountKey: String, conversationId: String?) =
        withContext(dispatchers.io) {
            val key = ConversationReminderRepository.conversationKey(conversationId)
            dao.delete(packageName, accountKey, key)
            pinned.update { it + (packageName to (it[packageName].orEmpty() - key)) }
        }
}
