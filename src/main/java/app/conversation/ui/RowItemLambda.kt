/*
 * Renders the tracked app at a lazy list index as an AppChip whose click sends that app's package
 * name to onItemSelect.
 */
package app.conversation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.notify.model.TrackedAppUiModel

internal class RowItemLambda(
    private val items: List<TrackedAppUiModel>,
    private val onItemSelect: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An out-of-range index throws here.
        val item = items[index]
        AppChip(
            app = item,
            onClick = { onItemSelect(item.packageName) }
        )
    }
}
