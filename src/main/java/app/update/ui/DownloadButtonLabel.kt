/*
 * Builds the in-progress button's row content. The label depends only on installing, so no
 * progress numbers appear here.
 */
package app.update.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * No color is passed, so Text uses its default color, unlike the other labels.
 */
internal fun DownloadButtonLabel(
    installing: Boolean,
): @Composable RowScope.() -> Unit = {
    Text(
        text = if (installing) "安装中..." else "下载中...",
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )
}
