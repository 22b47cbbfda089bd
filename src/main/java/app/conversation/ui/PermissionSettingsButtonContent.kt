/*
 * Builds RowScope button content that shows a fixed label for viewing permission settings in the
 * given color.
 */
package app.conversation.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal fun PermissionSettingsButtonContent(color: Color): @Composable RowScope.() -> Unit = {
    Text(text = "查看权限设置", color = color)
}
