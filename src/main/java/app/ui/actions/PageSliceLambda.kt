/*
 * Cuts a full conversation list down to its first limit items and reports whether more remain.
 */
package app.ui.actions

import app.notify.model.ConversationUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

internal class PageSliceLambda : suspend (List<ConversationUiModel>, Int) -> HomeViewModel.ConversationWindow {
    override suspend fun invoke(
        full: List<ConversationUiModel>,
        limit: Int
    ): HomeViewModel.ConversationWindow {
        val size0 = full.size
        // For example, 25 items with a limit of 20 give 20 visible items and true; exactly 20
        // items give all of them and false.
        val remaining = size0 > limit
        val slice = if (remaining) {
            full.take(limit)
        } else {
            full
        }
        return HomeViewModel.ConversationWindow(full, slice, remaining)
    }
}
