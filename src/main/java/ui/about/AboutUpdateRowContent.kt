/*
 * Builds the update row's content from an AboutUiState without holding any state of its own. A
 * weighted text column shows a summary chosen from the state, and a trailing button either starts
 * a check or starts the update. Both buttons are disabled while a check runs, and clicks go only
 * to the caller's callbacks.
 */
package ui.about

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 版本更新行：左侧为标题与状态说明，右侧为更新或检查更新按钮。
 */
internal fun aboutUpdateRowContent(
    state: AboutUiState,
    onCheckUpdate: () -> Unit,
    onUpdateClick: () -> Unit
): @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "版本更新",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
            // Checking wins, then an available update, then a non-blank error, else up to date;
            // for example, hasUpdate together with an error still shows the update text.
            val summary = when {
                state.isCheckingUpdate -> "正在检查更新，请稍候..."
                state.hasUpdate -> {
                    // A blank version name is dropped so no empty colon suffix appears; the
                    // description gets its own line only when non-blank.
                    val version = state.availableVersionName?.takeUnless { it.isBlank() }
                    buildString {
                        append("检测到新版本")
                        if (version != null) {
                            append("：$version")
                        }
                        if (state.updateDescription.isNotBlank()) {
                            append("\n")
                            append(state.updateDescription)
                        }
                    }
                }
                // The isNullOrBlank contract smart-casts updateError to a non-null String for this
                // branch.
                !state.updateError.isNullOrBlank() -> state.updateError
                else -> "当前已是最新版本。"
            }
            Text(
                text = summary,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Only hasUpdate selects the button; isForceUpdate changes just its label, not what it
        // does.
        if (state.hasUpdate) {
            Button(onClick = onUpdateClick, enabled = !state.isCheckingUpdate) {
                Text(if (state.isForceUpdate) "立即更新" else "马上更新")
            }
        } else {
            TextButton(onClick = onCheckUpdate, enabled = !state.isCheckingUpdate) {
                Text("检查更新")
            }
        }
    }
}
