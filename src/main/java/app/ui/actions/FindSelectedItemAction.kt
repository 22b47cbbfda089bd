/*
 * Chooses which tracked app to show. Disabled entries are dropped first. Then it takes the one
 * whose package name equals allItem, or else the first enabled one. When no enabled entry exists,
 * it updates two home view model states before returning null.
 */
package app.ui.actions

import app.db.entity.TrackedAppEntity
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

class FindSelectedItemAction(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke(
        query: List<TrackedAppEntity>,
        allItem: String,
        conversationListState: DiscoverItem
    ): TrackedAppEntity? {
        // 仅保留已启用的应用。
        val filtered = query.filter { it.isEnabled }
        val selected = filtered.firstOrNull { it.packageName == allItem }
            ?: filtered.firstOrNull()
        // This branch is reached for an empty query as well as for one where every entry is
        // disabled.
        if (selected == null) {
            viewModel.recallInProgress.value = true
            viewModel.statusMessage.value = null
        }
        return selected
    }
}
