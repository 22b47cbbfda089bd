/*
 * Draws a full-width rounded card for the keyword reminder feature, with a leading bell icon, a
 * text column and a trailing arrow. Tapping anywhere on the card calls onConfigure, and the card
 * never changes the settings itself. Only the middle status line varies. Its text and its color
 * come from isVip and settings.enabled, chosen by two parallel when blocks that must keep the same
 * branch order.
 */
package app.reminder3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import reminder.ReminderSettings

// 关键词提醒能力卡。非会员时显示会员专享；会员时显示启用状态和关键词数量。
@Composable
fun ReminderFeatureCard(
    settings: ReminderSettings,
    isVip: Boolean,
    onConfigure: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable is chained after the caller's modifier and fillMaxWidth, so the tap target spans
    // the whole card width, including the inner padding.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onConfigure),
        shape = RoundedCornerShape(18.dp),
        color = MaterialTheme.colorScheme.primaryContainer,
        tonalElevation = 2.dp,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null description marks this icon as decorative for accessibility services; the
            // trailing arrow carries the spoken label instead.
            Icon(
                imageVector = Icons.Filled.NotificationsActive,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer,
            )
            // weight(1f) gives the column all the width left after the two fixed-size icons, which
            // keeps the arrow pinned to the end edge even when the status text is long.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = "关键词提醒",
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                )
                // Branch order matters here: membership is checked before enabled. A non-member
                // whose settings are enabled with 5 keywords still sees the member-only label, not
                // the count.
                val status = when {
                    !isVip -> "会员专享"
                    // The count is keywords.size as given. For example, enabled with 3 keywords
                    // renders "已开启 · 3个关键词", and an empty list renders 0.
                    settings.enabled -> "已开启 · ${settings.keywords.size}个关键词"
                    else -> "已关闭"
                }
                Text(
                    text = status,
                    color = when {
                        !isVip -> MaterialTheme.colorScheme.primary
                        settings.enabled -> MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.7f)
                        else -> MaterialTheme.colorScheme.error
                    },
                    style = MaterialTheme.typography.bodyMedium,
                )
                // This fixed hint shows in every state and is dimmer than the status line, at
                // alpha 0.5 versus 0.7.
                Text(
                    text = "匹配关键词震动或响铃提醒",
                    color = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The arrow is only a visual cue for navigation; the click itself is handled by the
            // Surface.
            Icon(
                imageVector = Icons.Filled.KeyboardArrowRight,
                contentDescription = "进入配置",
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onPrimaryContainer.copy(alpha = 0.6f),
            )
        }
    }
}
