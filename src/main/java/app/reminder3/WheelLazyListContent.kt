/*
 * Fills a LazyList for a number wheel: two padding rows at each end, and between them one
 * fixed-height row per value, shown as two digits. Each row's opacity and weight fade with its
 * distance from the selected index. Because each item reads selectedIndex as State, rows restyle
 * when the selection changes.
 */
package app.reminder3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import kotlin.math.abs

class WheelLazyListContent(
    private val items: List<Int>,
    private val itemHeight: Dp,
    private val selectedIndex: State<Int>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The two leading padding rows shift every value's list position to its index in `items`
        // plus 2.
        scope.items(2) {
            WheelSpacerItem(itemHeight)
        }
        scope.items(items.size) { index ->
            val value = items[index]
            // selectedIndex counts into `items`, not into the padded list. Example: selected 5 and
            // index 3 give distance 2, so alpha 0.4 and normal weight.
            val distance = abs(index - selectedIndex.value)
            val alpha = when (distance) {
                0 -> 1f
                1 -> 0.7f
                2 -> 0.4f
                else -> 0.2f
            }
            val fontWeight = if (distance == 0) FontWeight.Bold else FontWeight.Normal
            Box(
                modifier = Modifier
                    .height(itemHeight)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "%02d".format(value),
                    modifier = Modifier.alpha(alpha),
                    fontWeight = fontWeight,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium
                )
            }
        }
        // Trailing padding matching the two leading rows, here as plain Spacers one itemHeight
        // tall.
        scope.items(2) {
            Spacer(Modifier.height(itemHeight))
        }
    }
}
