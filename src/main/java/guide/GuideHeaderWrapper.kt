/*
 * Keeps a modifier and, when invoked, renders GuideIntroCard with only that modifier.
 */
package guide

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class GuideHeaderWrapper(
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        GuideIntroCard(
            modifier = modifier,
        )
    }
}
