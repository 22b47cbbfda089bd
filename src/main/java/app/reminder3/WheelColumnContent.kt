/*
 * Wraps a WheelColumn call in a composable lambda object, so the items, selection, callback and
 * modifier travel together wherever a `@Composable () -> Unit` is accepted.
 */
package app.reminder3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class WheelColumnContent(
    private val items: List<Int>,
    private val selectedIndex: Int,
    private val onSelected: (Int) -> Unit,
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        WheelColumn(
            items = items,
            selectedIndex = selectedIndex,
            onSelected = onSelected,
            modifier = modifier
        )
    }
}
