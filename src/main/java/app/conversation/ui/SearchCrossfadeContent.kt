/*
 * Fills a search field's trailing slot with a small spinner during a search, or otherwise with a
 * clear button when text exists; clearing sends an empty query back through the callback.
 */
package app.conversation.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Crossfade 插槽：加载态显示进度条，有文字时显示清空按钮。
 */
@Composable
fun SearchCrossfadeContent(
    isSearching: Boolean,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit
) {
    // Only isSearching drives the fade, so the clear button appears or vanishes without animation
    // as the query changes.
    Crossfade(targetState = isSearching) { searching ->
        if (searching) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
        } else if (searchQuery.isNotEmpty()) {
            IconButton(
                onClick = { onSearchQueryChange("") },
                content = HomeSearchLambdas.clearSearchIconLambda
            )
        }
    }
}
