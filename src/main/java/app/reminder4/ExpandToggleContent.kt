/*
 * Draws the inside of an expand/collapse toggle in a row: an arrow icon, a 4dp gap and a text
 * label, all driven by one shared boolean state.
 */
package app.reminder4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class ExpandToggleContent(
    private val expanded: MutableState<Boolean>,
) {
    /**
     * Reading expanded through delegation during composition makes this recompose when the state
     * flips. True shows the up arrow with 收起. False shows the down arrow and the label 展开更多, while
     * the icon description says 展开.
     */
    @Composable
    operator fun invoke(scope: RowScope) = with(scope) {
        val isExpanded by expanded
        Icon(
            imageVector = if (isExpanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
            contentDescription = if (isExpanded) "收起" else "展开",
        )
        Spacer(Modifier.width(4.dp))
        Text(if (isExpanded) "收起" else "展开更多")
    }
}
