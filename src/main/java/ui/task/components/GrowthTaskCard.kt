/*
 * Renders a growth reward task as a card: the rule's title and description, a progress line worked
 * out from the stage fields of GrowthTaskState, and a row of two buttons. GrowthTaskCard decides
 * which buttons are enabled from isLoading and pendingStages, then passes those flags and both
 * callbacks to GrowthTaskActions. GrowthTaskActions only draws the two TaskButtons and forwards
 * their clicks. Nothing is remembered between calls, so every recomposition rebuilds the card from
 * its parameters.
 */
package ui.task.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.rewards.GrowthTaskState

@Composable
fun GrowthTaskCard(
    state: GrowthTaskState,
    onWatchAd: () -> Unit,
    onClaimAll: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    val cs = MaterialTheme.colorScheme

    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = cs.surface,
        tonalElevation = 1.dp,
        shadowElevation = 2.dp,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = state.rule.title,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )

            Text(
                text = state.rule.description,
                style = MaterialTheme.typography.bodySmall,
                color = cs.onSurfaceVariant,
            )

            Divider(color = cs.outline.copy(alpha = 0.12f))

            // The result is clamped at zero so it never goes negative: threshold 5 and stage 3
            // give 2, while stage 6 gives 0 and falls through to the plain reward text.
            val remaining = (state.nextStageThreshold - state.currentStage).coerceAtLeast(0)
            // Branch order matters here. Stage 0 is checked first, so the start prompt wins over
            // every other field. The cap check comes before remaining, so a capped task never
            // shows a count toward the next level.
            val progressText = when {
                state.currentStage == 0 ->
                    "观看广告开启成长奖励"
                state.isAtCap ->
                    "每次奖励 ${state.currentStageRewardHours}小时（已达上限）"
                remaining > 0 ->
                    "每次奖励 ${state.currentStageRewardHours}小时，" +
                        "再看 $remaining 次升至 ${state.nextStageRewardHours}小时"
                else ->
                    "每次奖励 ${state.currentStageRewardHours}小时"
            }

            Text(
                text = progressText,
                style = MaterialTheme.typography.bodySmall,
                color = cs.onSurfaceVariant,
            )

            Spacer(Modifier.height(8.dp))

            // 做任务在非加载时可点；领奖励仅在有待领取阶段时可点
            val watchEnabled = !isLoading
            // This flag does not depend on isLoading, so claiming stays clickable while an ad is
            // loading.
            val claimEnabled = state.pendingStages > 0
            GrowthTaskActions(
                onWatchAd = onWatchAd,
                onClaimAll = onClaimAll,
                watchEnabled = watchEnabled,
                claimEnabled = claimEnabled,
            )
        }
    }
}

@Composable
fun GrowthTaskActions(
    onWatchAd: () -> Unit,
    onClaimAll: () -> Unit,
    watchEnabled: Boolean,
    claimEnabled: Boolean,
) {
    // Both buttons take weight 1f, so they split the width left after the 8dp gap equally.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // 左按钮：暂无奖励显示 "✓ 已领取"（灰色次要态）；有奖励显示 "领奖励"
        val claimLabel = if (claimEnabled) "领奖励" else "✓ 已领取"
        // Label, emphasis and enabled all follow claimEnabled, so a disabled claim button shows
        // its done label in DISABLED_TEXT style.
        TaskButton(
            text = claimLabel,
            onClick = onClaimAll,
            emphasis = if (claimEnabled) TextEmphasis.SECONDARY else TextEmphasis.DISABLED_TEXT,
            modifier = Modifier.weight(1f),
            enabled = claimEnabled,
        )
        // The single watchEnabled flag drives both enabled and isLoading, so whenever this button
        // is disabled it also shows as loading.
        TaskButton(
            text = "做任务",
            onClick = onWatchAd,
            emphasis = TextEmphasis.PRIMARY,
            modifier = Modifier.weight(1f),
            enabled = watchEnabled,
            isLoading = !watchEnabled,
        )
    }
}
