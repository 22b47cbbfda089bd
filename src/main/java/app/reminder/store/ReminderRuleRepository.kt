package app.reminder.store

import app.db.entity.ConversationReminderRuleEntity
import kotlinx.coroutines.flow.Flow

/**
 * Source of the per-conversation reminder rules that KeywordReminder evaluates.
 */
interface ReminderRuleRepository {
    /** Every rule of every package and account; emits again after each change. */
    fun observeAllRules(): Flow<List<ConversationReminderRuleEntity>>
}
