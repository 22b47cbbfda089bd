/*
 * Feeds the collector the reminder rules for the selected tracked app. With no selection it emits
 * an empty list. Otherwise it emits the repository's load flow for the app's package name and the
 * conversation key the view model builds.
 */
package app.ui.actions

import app.db.entity.ConversationReminderRuleEntity
import app.db.entity.TrackedAppEntity
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class LoadItemFlow(
    private val viewModel: HomeViewModel,
) : suspend (FlowCollector<List<ConversationReminderRuleEntity>>, TrackedAppEntity?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<List<ConversationReminderRuleEntity>>, item: TrackedAppEntity?) {
        val flow: Flow<List<ConversationReminderRuleEntity>> = if (item == null) {
            flowOf(emptyList())
        } else {
            val conversationKey = viewModel.buildConversationKey(item)
            viewModel.conversationReminderRuleRepository.load(item.packageName, conversationKey)
        }
        // emitAll returns only after the chosen flow completes.
        collector.emitAll(flow)
    }
}
