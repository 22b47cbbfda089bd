/*
 * Renders one reward task as an outlined card with a title, a progress count, a description and a
 * single action button. The caller passes in the task, its state, the raw progress and two
 * callbacks. The card only decides which callback the button triggers. The clamped progress drives
 * both the count and completion, and the claimed flag takes priority when choosing the button.
 */
package ui.task.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.rewards.Task
import app.rewards.TaskState

@Composable
fun TaskCard(
    task: Task,
    taskState: TaskState,
    progress: Int,
    onWatchAd: () -> Unit,
    onClaimReward: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    val colors = MaterialTheme.colorScheme
    // Dark mode is inferred from the surface colour's luminance rather than a theme flag, so any
    // dark scheme also drops the shadow below.
    val isDark = colors.surface.luminance() < 0.5f
    // Clamping keeps the count from exceeding the target, so progress 7 with requiredProgress 5
    // displays (5/5); negative progress is not raised.
    val clampedProgress = minOf(progress, task.requiredProgress)
    // This is equivalent to progress >= requiredProgress, since the clamp never lowers a value
    // that already meets the target.
    val isCompleted = clampedProgress >= task.requiredProgress
    val isClaimed = taskState.isClaimed

    // Card with a thin outline; no shadow in dark mode
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = colors.surface,
        shadowElevation = if (isDark) 0.dp else 2.dp,
    ) {
        // The border sits on the inner column with the same 14dp shape, so the outline follows the
        // rounded corners; padding follows the border, so content sits inside it.
        Column(
            modifier =
                Modifier
                    .border(1.dp, colors.outline.copy(alpha = 0.12f), RoundedCornerShape(14.dp))
                    .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Top row: left content + right button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 gives this column the width the button leaves, so long text wraps
                // instead of pushing the button off the card.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Title + progress + ✓ (unclaimed only)
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        Text(
                            text = task.title,
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.Bold,
                            color = colors.onSurface,
                        )
                        Text(
                            text = "($clampedProgress/${task.requiredProgress})",
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.Normal,
                            color = if (isCompleted) colors.primary else colors.onSurfaceVariant,
                        )
                        // The check mark appears only on a finished, unclaimed task; once the task
                        // is claimed, the button shows the mark instead.
                        if (isCompleted && !isClaimed) {
                            Text(
                                text = "✓",
                                style = MaterialTheme.typography.titleSmall,
                                color = colors.secondary,
                            )
                        }
                    }
                    // Description
                    Text(
                        text = task.description,
                        style = MaterialTheme.typography.bodySmall,
                        color = colors.onSurfaceVariant,
                        lineHeight = 18.sp,
                    )
                }

                // Right: button — centered
                when {
                    // Claimed is tested before completed, so a claimed task gets the inert button
                    // with an empty click handler even though it is also complete.
                    isClaimed -> {
                        TaskButton("✓ 已领取", {}, TextEmphasis.DISABLED_TEXT, Modifier.padding(start = 8.dp))
                    }

                    isCompleted -> {
                        TaskButton("领奖励", onClaimReward, TextEmphasis.SECONDARY, Modifier.padding(start = 8.dp))
                    }

                    else -> {
                        // Only this branch uses isLoading, passing it both as the loading flag
                        // and, inverted, as enabled.
                        TaskButton("做任务", onWatchAd, TextEmphasis.PRIMARY, Modifier.padding(start = 8.dp), enabled = !isLoading, isLoading = isLoading)
                    }
                }
            }
        }
    }
}
