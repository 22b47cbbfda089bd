/*
 * Renders one lazy-list item: an action group with two entries that have fixed titles, each tied
 * to its own click callback.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable

/** LazyItemScope-based item for notice/guide group. */
class NoticeListItem(
    private val colorScheme: ColorScheme,
    private val onNoticeClick: () -> Unit,
    private val onGuideClick: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Both entries share the colour scheme; the first entry calls onNoticeClick and the second
        // calls onGuideClick.
        ProfileActionGroup(
            colorScheme = colorScheme,
            items = listOf(
                ProfileActionGroupItem(
                    title = "用户须知", onClick = onNoticeClick
                ),
                ProfileActionGroupItem(
                    title = "使用指南", onClick = onGuideClick
                )
            )
        )
    }
}
