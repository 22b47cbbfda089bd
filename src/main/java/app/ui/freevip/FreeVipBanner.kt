/*
 * Draws a rounded promotional card. A Box paints the supplied brush behind a shape with 24dp
 * corners, and a Column inside stacks three fixed texts 12dp apart: a small label, a bold headline
 * and a body paragraph. Colors come from the passed ColorScheme, while text styles come from the
 * ambient MaterialTheme.typography, so the two can come from different themes.
 */
package app.ui.freevip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class FreeVipBanner(
    private val background: Brush,
    private val colorScheme: ColorScheme
) {
    @Composable
    fun Content() {
        Box(
            modifier = Modifier
                .background(background, RoundedCornerShape(24.dp))
                .padding(horizontal = 24.dp, vertical = 28.dp)
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // The label takes the primary color from the injected scheme rather than from
                // MaterialTheme.
                Text(
                    text = "福利活动进行中",
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = colorScheme.primary,
                        fontWeight = FontWeight.Medium
                    )
                )
                Text(
                    text = "分享真实体验 · 免费领会员",
                    color = colorScheme.onBackground,
                    style = MaterialTheme.typography.headlineSmall.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
                // A fixed 22sp line height replaces bodyMedium's own value, which keeps the
                // wrapped lines of this paragraph evenly spaced.
                Text(
                    text = "完成好评或推广即可领取对应会员奖励，流程与旧版活动保持一致。",
                    color = colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        lineHeight = 22.sp
                    )
                )
            }
        }
    }
}
