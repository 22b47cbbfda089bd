/*
 * Marks the conversations in a window that match a selected reminder rule, unmarks all the others,
 * and returns a new window. Each rule and each item is reduced to a triple of package, account and
 * conversation key. Items whose special-reminder flag already matches their membership are kept as
 * they are; the rest are rebuilt with the flag changed. The visible part is cut again from the
 * updated full list, so both lists agree.
 */
package app.ui.actions

import app.notify.model.ConversationUiModel
import app.db.entity.ConversationReminderRuleEntity as ConversationReminderRule
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

internal class MarkSelectedConversationsLambda(
    private val viewModel: HomeViewModel
) : suspend (HomeViewModel.ConversationWindow, List<ConversationReminderRule>) -> HomeViewModel.ConversationWindow {
    override suspend fun invoke(
        summary: HomeViewModel.ConversationWindow,
        selected: List<ConversationReminderRule>
    ): HomeViewModel.ConversationWindow {
        // With no rules selected, the window is returned unchanged, so existing marks are not
        // cleared.
        if (selected.isEmpty()) return summary
        val selectedKeys = selected.map { rule ->
            Triple(rule.packageName, rule.accountKey, rule.conversationKey)
        }.toSet()
        val updated = summary.full.map { item ->
            val key = Triple(
                item.packageName,
                item.accountKey,
                item.conversationId ?: "__anti_conversation_null__"
            )
            val shouldMark = key in selectedKeys
            if (item.hasSpecialReminder == shouldMark) {
                item
            } else {
                ConversationUiModel(
                    conversationId = item.conversationId,
                    packageName = item.packageName,
                    accountKey = item.accountKey,
                    title = item.title,
                    subtitle = item.subtitle,
                    timeText = item.timeText,
                    isGroup = item.isGroup,
                    avatarText = item.avatarText,
                    withdrawCount = item.withdrawCount,
                    isPinned = item.isPinned,
                    hasSpecialReminder = shouldMark,
                    isSensitiveBlocked = item.isSensitiveBlocked
                )
            }
        }
        val visible = if (summary.visible.size == updated.size) {
            updated
        } else {
            // For example, 3 visible items out of 10 gives the first 3 updated items.
            updated.take(summary.visible.size)
        }
        return HomeViewModel.ConversationWindow(
            full = updated,
            visible = visible,
            hasMore = summary.hasMore
        )
    }
}
