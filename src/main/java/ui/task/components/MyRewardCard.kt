/*
 * Renders a stateless card that summarises a user's rewards: a count of uses for one reward and
 * the status of a trial membership. Both values come from the caller. Colours come from the
 * Material theme, and shape, fill, shadow and border come from AppCardDefaults.primary(). Content
 * stacks top to bottom as a title, a divider, the reward count, a divider, then a trial row. That
 * row shows either an expiry time or an inactive state, followed by a fixed footer hint. Whether
 * the trial is active is checked against the clock only when the card composes, so the row does
 * not switch by itself when the trial expires.
 */
package ui.task.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppCardDefaults
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * count is shown exactly as given, including zero or negative values; endTime is epoch
 * milliseconds, and null is treated as having no trial.
 */
@Composable
fun MyRewardCard(
    count: Int,
    endTime: Long?
) {
    val colors = MaterialTheme.colorScheme
    // Taking every visual property from one shared style object keeps this card consistent with
    // other cards built from the same defaults; tonalElevation is pinned to 0 so the surface
    // colour is not tinted.
    val cardStyles = AppCardDefaults.primary()
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = cardStyles.shape,
        color = cardStyles.containerColor,
        tonalElevation = 0.dp,
        shadowElevation = cardStyles.shadowElevation,
        border = cardStyles.createBorderStroke()
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = "💎 我的奖励",
                color = colors.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )

            // The outline colour at 12% alpha gives a faint separator; the second divider below
            // uses the same value so both match.
            Divider(color = colors.outline.copy(alpha = 0.12f))

            // 任务奖励
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    text = "任务奖励:",
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The count is interpolated with no number formatting, so 3 becomes "3 次" and 1200
                // becomes "1200 次".
                val rewardText = "${count} 次"
                Row(
                    modifier = Modifier.padding(start = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "查看撤回消息: ",
                        color = colors.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = rewardText,
                        color = colors.primary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            Divider(color = colors.outline.copy(alpha = 0.12f))

            // 试用会员
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = "试用会员:",
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                // The trial counts as active only when endTime is strictly later than now; null, a
                // past time, or a time equal to now all take the inactive branch.
                if (endTime != null && endTime > System.currentTimeMillis()) {
                    // The formatter uses the device's default locale and time zone and keeps
                    // minute precision, so seconds in endTime are dropped from the displayed
                    // expiry.
                    val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    val expiry = fmt.format(Date(endTime))
                    Row(
                        modifier = Modifier.padding(start = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon has no content description because the adjacent text already
                        // states the expiry.
                        Icon(
                            Icons.Filled.CheckCircle,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = colors.secondary
                        )
                        Text(
                            text = "$expiry 到期",
                            color = colors.secondary,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                } else {
                    Row(
                        modifier = Modifier.padding(start = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Using the outline colour for both icon and label gives the inactive
                        // state a muted look, in contrast to the secondary colour of the active
                        // branch.
                        Icon(
                            Icons.Outlined.Cancel,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = colors.outline
                        )
                        Text(
                            text = "未开通",
                            color = colors.outline,
                            style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }

            // The footer hint is shown whatever the trial state is.
            Text(
                text = "完成每日任务与成长任务，可持续获得体验会员时长",
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
