/*
 * Filters each list of conversations from an upstream flow by a keyword for one tracked app, then
 * emits the filtered list downstream. Collecting this flow collects the upstream through an inner
 * collector. For every upstream list, that collector runs SearchLoader on the default dispatcher,
 * which yields the filtered list and a recalled count. It then adds the package name and count to
 * the shared filter state with compareAndSet, sets the recall flag, and only after that emits.
 */
package app.ui.actions

import app.db.entity.TrackedAppEntity
import app.notify.model.ConversationUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class KeywordFilterFlow(
    private val upstream: Flow<List<ConversationUiModel>>,
    private val viewModel: HomeViewModel,
    private val matchRule: TrackedAppEntity,
    private val keyword: String
) : Flow<ArrayList<ConversationUiModel>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<ConversationUiModel>>) {
        upstream.collect(KeywordFilterCollector(collector, viewModel, matchRule, keyword))
    }

    private class KeywordFilterCollector(
        private val collector: FlowCollector<ArrayList<ConversationUiModel>>,
        private val viewModel: HomeViewModel,
        private val matchRule: TrackedAppEntity,
        private val keyword: String
    ) : FlowCollector<List<ConversationUiModel>> {
        override suspend fun emit(value: List<ConversationUiModel>) {
            val disp = viewModel.appSettingsRepository.defaultDispatcher()
            // SearchLoader is used as the block, and its result is destructured into the filtered
            // list and the recalled count.
            val (filteredList, recalledCount) = withContext(
                disp,
                SearchLoader(viewModel, value, matchRule, keyword)
            )
            // Retry until the per-app count is stored without a concurrent overwrite
            while (true) {
                val oldState = viewModel.filterState.value
                val newState = oldState + Pair(matchRule.packageName, recalledCount)
                if (viewModel.filterState.compareAndSet(oldState, newState)) {
                    break
                }
            }
            viewModel.recallInProgress.value = true
            collector.emit(filteredList)
        }
    }
}
