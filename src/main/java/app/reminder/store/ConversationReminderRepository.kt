package app.reminder.store

import app.db.entity.ConversationReminderRuleEntity
import com.talmevo.antiwithdraw.data.dao.ConversationReminderRuleDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Per-conversation special reminder rules (ConversationReminderRule_db). A null conversationId is
 * stored under the key '__anti_conversation_null__', the key MessageDao joins on.
 */
class ConversationReminderRepository(
    private val dao: ConversationReminderRuleDao,
    private val dispatchers: CoroutineProvider,
) : ReminderRuleRepository {

    override fun observeAllRules(): Flow<List<ConversationReminderRuleEntity>> = dao.getAllRules()

    /** Rules of one package and account. */
    fun load(packageName: String, accountKey: String): Flow<List<ConversationReminderRuleEntity>> =
        dao.getRules(packageName, accountKey)

    suspend fun findRule(packageName: String, accountKey: String, conversationId: String?): ConversationReminderRuleEntity? =
        withContext(dispatchers.io) { dao.getRule(packageName, accountKey, conversationKey(conversationId)) }

    /**
     * Inserts or replaces the conversation's rule; an existing rule keeps its id and createdAt.
     */
    suspend fun saveRule(
        packageName: String,
        accountKey: String,
        conversationId: String?,
        conversationTitle: String?,
        autoKeywordData: AutoKeywordData,
    ) = withContext(dispatchers.io) {
        val key = conversationKey(conversationId)
        val now = System.currentTimeMillis()
        val existing = dao.getRule(packageName, accountKey, key)
        val autoKeyword = JSONObject().apply {
            autoKeywordData.reminderKeyword?.let { put("reminder", it) }
            autoKeywordData.flashlightKeyword?.let { put("flashlight", it) }
        }.toString()
        dao.insert(
            ConversationReminderRuleEntity(
                id = existing?.id ?: 0L,
                packageName = packageName,
                accountKey = accountKey,
                conversationKey = key,
                conversationId = conversationId,
                titleSnapshot = conversationTitle.orEmpty(),
                autoKeyword = autoKeyword,
                createdAt = existing?.createdAt ?: now,
                updatedAt = now,
            )
        )
    }

    /** Removes the conversation's rule. */
    suspend fun deleteRule(packageName: String, accountKey: String, conversationId: String?) =
        withContext(dispatchers.io) { dao.delete(packageName, accountKey, conversationKey(conversationId)) }

    companion object {
        fun conversationKey(conversationId: String?): String = conversationId ?: "__anti_conversation_null__"
    }
}
