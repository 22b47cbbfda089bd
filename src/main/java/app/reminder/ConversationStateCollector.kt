/*
 * Pairs reminder settings with all stored rules into a KeywordReminder.EvaluationContext and
 * publishes each one to mutableEvaluationContext. combine emits again when either source changes,
 * but only after both have emitted once.
 */
package app.reminder

import app.reminder.store.ReminderRuleRepository
import app.reminder2.ReminderRepository
import kotlinx.coroutines.flow.combine

/**
 * 合并提醒设置与会话规则，持续更新 KeywordReminder 的评估上下文。
 */
internal class ConversationStateCollector(
    private val reminderDataSource: ReminderRepository,
    private val reminderStore: ReminderRuleRepository
) {

    suspend fun collect() {
        combine(
            reminderDataSource.settings,
            reminderStore.observeAllRules()
        ) { settings, rules ->
            KeywordReminder.EvaluationContext(
                settings,
                rules.associateBy {
                    // Rules sharing package, account and conversation key collapse to one entry,
                    // and associateBy keeps the last of them.
                    ReminderConversationKey(it.packageName, it.accountKey, it.conversationKey)
                },
            )
        }.collect { context ->
            KeywordReminder.mutableEvaluationContext.value = context
        }
    }
}
