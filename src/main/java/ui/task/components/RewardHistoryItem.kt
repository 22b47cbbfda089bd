/*
 * Renders one TaskRewardRecord as a rounded card, with the task title and category on a top row
 * and the reward text and time below. The reward and category values are turned into fixed Chinese
 * labels by when expressions used as values. Because those expressions must be exhaustive, a new
 * reward subtype or category case stops this function from compiling until it gets a label. All
 * text is derived from the record on each recomposition, and the card holds no state.
 */
package ui.task.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.rewards.TaskReward
import app.rewards.TaskRewardRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun RewardHistoryItem(
    record: TaskRewardRecord,
    modifier: Modifier = Modifier
) {
    val scheme = MaterialTheme.colorScheme
    // A Duration reward shows its hours and a Count reward shows its amount, so a Duration with
    // hours 2 becomes "2 小时体验会员".
    val rewardText = when (val reward = record.reward) {
        is TaskReward.Duration -> "${reward.hours} 小时体验会员"
        is TaskReward.Count -> "${reward.amount} 次功能机会"
    }
    val categoryText = when (record.category) {
        app.rewards.RewardCategory.DAILY -> "每日任务"
        app.rewards.RewardCategory.GROWTH -> "成长任务"
    }
    // timestampMillis is read as epoch milliseconds. A new formatter is built on every
    // recomposition, with the default locale and the JVM's default time zone, and gives minute
    // precision in 24-hour HH:mm.
    val dateText =
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(record.timestampMillis))
    androidx.compose.material3.Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = scheme.surfaceVariant,
        tonalElevation = 1.dp
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // SpaceBetween pins the title to the left edge and the category label to the right.
            // Top alignment lines both up at their first line when the title wraps.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = record.taskTitle,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = categoryText,
                    style = MaterialTheme.typography.labelMedium,
                    color = scheme.onSurfaceVariant
                )
            }
            // The reward line uses the primary color so it stands out from the gray category and
            // date text.
            Text(
                text = rewardText,
                style = MaterialTheme.typography.bodySmall,
                color = scheme.primary
            )
            Text(
                text = dateText,
                style = MaterialTheme.typography.labelSmall,
                color = scheme.onSurfaceVariant
            )
        }
    }
}
