/*
 * Renders the body of a checklist card: a bold heading above four fixed checklist items about
 * notification visibility, lock-screen hiding and power-saving limits. The caller supplies the
 * ColumnScope of the surrounding card and one color, and every item receives that color. The
 * heading uses the theme's onSurface color instead.
 */
package guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class GuideChecklistCardContent(
    private val color: Color,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            val baseLabelStyle = MaterialTheme.typography.titleSmall
            // The heading is 16 sp and bold, one step below the 17 sp customer-service heading,
            // and other titleSmall attributes are kept.
            val labelStyle = baseLabelStyle.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text(
                    text = "如果还是记录不到，请重点检查这几项",
                    style = labelStyle,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                GuideChecklistItem(
                    text = "聊天软件通知是否真的打开",
                    color = color,
                )
                GuideChecklistItem(
                    text = "通知栏是否显示具体消息内容，而不是只提示有新消息",
                    color = color,
                )
                GuideChecklistItem(
                    text = "锁屏时是否隐藏了通知内容",
                    color = color,
                )
                GuideChecklistItem(
                    text = "手机省电设置是否限制了聊天软件或本应用后台运行",
                    color = color,
                )
            }
        }
    }
}
