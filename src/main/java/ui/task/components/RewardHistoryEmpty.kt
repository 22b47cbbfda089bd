/*
 * Shows a centered placeholder for an empty reward history, with a bold title, a short hint and an
 * accent button. It keeps no state of its own. The caller decides when to show it and what happens
 * when the user goes to growth tasks, through onGoToGrowth.
 */
package ui.task.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun RewardHistoryEmpty(onGoToGrowth: () -> Unit, modifier: Modifier = Modifier) {
    val colorScheme = MaterialTheme.colorScheme

    // The caller's modifier comes first, then full width and 24dp of vertical padding, so the
    // three children stay centered 8dp apart across the whole row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "还没有任何奖励记录",
            color = colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold
        )
        // The 32dp of side padding narrows this longer hint so it wraps inside the centered column
        // instead of running edge to edge.
        Text(
            text = "快去完成每日任务，或切换到成长任务获取更多奖励。",
            modifier = Modifier.padding(horizontal = 32.dp),
            style = MaterialTheme.typography.bodySmall,
            color = colorScheme.onSurfaceVariant
        )
        // The button only forwards the click to onGoToGrowth and does no navigation itself.
        TaskActionButton(
            text = "去做成长任务",
            onClick = onGoToGrowth,
            variant = ButtonVariant.Accent
        )
    }
}
