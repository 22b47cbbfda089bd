/*
 * Builds the primary button's row content as one Text in the primary color, with its label chosen
 * from the prompt state's downloadState.
 */
package app.update.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Failed and Cancelled share the same retry label. PermissionRequired gets its own label, and
 * every other state, including Idle, Downloading and Ready, shows the default label.
 */
internal fun ActionButtonLabel(
    state: VersionUpdatePromptState,
): @Composable RowScope.() -> Unit = {
    val downloadState = state.downloadState
    Text(
        text = when (downloadState) {
            is UpdateState.Failed -> "重新下载"
            UpdateState.Cancelled -> "重新下载"
            is UpdateState.PermissionRequired -> "重新尝试"
            else -> "立即更新"
        },
        color = MaterialTheme.colorScheme.primary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
    )
}
