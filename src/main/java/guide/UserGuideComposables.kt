/*
 * Holds ready-made composable lambdas for a user guide screen: a title, a back icon, two
 * explanatory card bodies and a text-button label. They are stored as values rather than declared
 * as functions. Each value's type matches a Material3 slot, with a ColumnScope receiver for card
 * content and a RowScope receiver for button content, so it can be passed in directly. All colors
 * and base text styles are read from MaterialTheme when the lambda runs, so they follow the active
 * scheme.
 */
package guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object UserGuideComposables {

    val titleLambda: @Composable () -> Unit = {
        Text(
            text = "使用教程",
            style = MaterialTheme.typography.titleLarge
        )
    }

    /**
     * The contentDescription ("back") is what screen readers announce; tint onSurface keeps the
     * arrow visible against the surface-colored bar.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.ArrowBack,
            contentDescription = "返回",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * The ColumnScope receiver is unused here; a nested Column adds its own 18dp padding and a
     * 10dp gap between children. The onPrimaryContainer colors are for placement on a
     * primaryContainer surface.
     */
    val cardLambda: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                text = "先看懂一件事：什么是通知栏？",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            // A 22sp line height over 14sp text gives the longer paragraph extra spacing between
            // lines.
            Text(
                text = "通知栏就是手机屏幕顶部往下拉后，看到消息提醒的地方。防撤回消息能不能正常记录，关键就看这里有没有显示具体消息内容。",
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    lineHeight = 22.sp
                )
            )
        }
    }

    /**
     * Same layout as cardLambda but with tighter 16dp padding and tertiary-container colors.
     */
    val smallCardLambda: @Composable ColumnScope.() -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                text = "不同手机设置界面可能不一样",
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                style = MaterialTheme.typography.titleSmall.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            )
            Text(
                text = "华为、荣耀、小米、OPPO、vivo 等手机的设置名称可能不同，你不用和图片完全一样，找到相近的通知设置即可。",
                color = MaterialTheme.colorScheme.onTertiaryContainer,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    lineHeight = 21.sp
                )
            )
            // Both checklist entries use the same onTertiaryContainer color as the texts above, so
            // the whole card reads in one color.
            GuideChecklistItem(
                text = "聊天软件通知已经打开",
                color = MaterialTheme.colorScheme.onTertiaryContainer
            )
            GuideChecklistItem(
                text = "通知栏能显示具体消息内容",
                color = MaterialTheme.colorScheme.onTertiaryContainer
            )
        }
    }

    /**
     * RowScope lets this be passed as a button's content slot; only a bold primary-colored label
     * is drawn.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "联系客服协助设置",
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
        )
    }
}
