/*
 * Keeps a modifier and, when invoked, renders DeviceDifferenceCard with only that modifier.
 */
package guide

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class GuideChecklistCardWrapper(
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        DeviceDifferenceCard(
            modifier = modifier,
        )
    }
}
