/*
 * Widens the visible page of conversations by one step, but only while more remain than are shown.
 */
package app.ui.actions

import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.flow.update

class LoadMoreAction(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        val total = viewModel.conversationsState.value.size
        // With 100 conversations and a page size of 80, the size becomes 100. At a size of 100 or
        // more, nothing changes.
        if (total > viewModel.pageSize.value) {
            // Show 40 more entries, never more than there are.
            viewModel.pageSize.update { minOf(it + 40, total) }
        }
    }
}
