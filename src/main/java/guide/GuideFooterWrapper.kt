/*
 * Keeps a modifier and, when invoked, renders GuideChecklistCard with only that modifier.
 */
package guide

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class GuideFooterWrapper(
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        GuideChecklistCard(
            modifier = modifier,
        )
    }
}
