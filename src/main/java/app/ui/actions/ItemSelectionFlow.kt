/*
 * Feeds the collector the conversation list for the selected tracked app, or an empty list when
 * nothing is selected. A selection is tagged in statusMessage as package#key, and only a changed
 * tag clears the cache under cacheMutex, resets recall and restores page size 40. The repository's
 * observe flow runs on the IO dispatcher and is wrapped in ConversationItemsFlow.
 */
package app.ui.actions

import app.db.entity.TrackedAppEntity
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

internal class ItemSelectionFlow(
    private val viewModel: HomeViewModel,
) : suspend (FlowCollector<List<ConversationListItem>>, TrackedAppEntity?) -> Unit {
    override suspend operator fun invoke(
        collector: FlowCollector<List<ConversationListItem>>,
        value: TrackedAppEntity?,
    ) {
        val flow: Flow<List<ConversationListItem>>
        if (value != null) {
            val conversationKey = viewModel.buildConversationKey(value)
            val fresh = "${value.packageName}#$conversationKey"
            // Compares before overwriting, so reselecting the same conversation keeps its cache,
            // page size and recall state.
            val hasChanged = viewModel.statusMessage.value != fresh
            viewModel.statusMessage.value = fresh
            if (hasChanged) {
                viewModel.recallInProgress.value = false
                viewModel.cacheMutex.withLock { viewModel.conversationCache.clear() }
                viewModel.pageSize.value = 40
            }
            val source = viewModel.messageRepository.observe(value.packageName, conversationKey)
                .flowOn(viewModel.dispatchers.io())
            flow = ConversationItemsFlow(source, viewModel, value, conversationKey)
        } else {
            // With no selection the reset always happens, extras are also cleared, and
            // recallInProgress becomes true rather than false.
            viewModel.recallInProgress.value = true
            viewModel.statusMessage.value = null
            viewModel.extrasState.update { emptyMap() }
            viewModel.cacheMutex.withLock { viewModel.conversationCache.clear() }
            viewModel.pageSize.value = 40
            flow = flowOf(emptyList())
        }
        collector.emitAll(flow)
    }
}
