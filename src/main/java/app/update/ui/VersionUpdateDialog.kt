/*
 * Shows an update prompt as a Compose dialog and switches its body and buttons on the prompt's
 * download state. VersionUpdateDialog reads a VersionUpdatePromptState and works out a single lock
 * flag from the forced-update setting and from whether a download or install is in progress. That
 * flag turns off back-press and outside-tap dismissal and hides the postpone button.
 * DownloadProgressSection draws the progress row while downloading, and formatBytes turns the byte
 * counts into readable sizes. The caller owns all state changes: this code only shows the state
 * and reports dismiss and confirm through the two callbacks.
 */
package app.update.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun VersionUpdateDialog(
    state: VersionUpdatePromptState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // The state is read into a local val once, so the is-checks below smart-cast it and every
    // branch of this composition sees the same value.
    val downloadState = state.downloadState
    val isDownloading = downloadState is UpdateState.Downloading
    val isInstalling = downloadState is UpdateState.Ready
    // The dialog is locked when the update is forced or when a download or install is under way.
    // Only PermissionRequired, Failed, Cancelled and any other idle state leave it open to
    // dismissal, and only when forceUpdate is false.
    val lockDialog = state.forceUpdate || isDownloading || isInstalling
    // This wrapper is re-created when lockDialog or onDismiss changes. While locked, a dismiss
    // request that still reaches the dialog is dropped, so onDismiss never fires mid-download or
    // mid-install.
    val dismissAction = remember(lockDialog, onDismiss) {
        {
            if (!lockDialog) {
                onDismiss()
            }
        }
    }

    // The DialogProperties flags and the guarded dismissAction both block dismissal while locked:
    // one blocks the back and outside-tap gestures, the other ignores the request itself.
    Dialog(
        onDismissRequest = dismissAction,
        properties = DialogProperties(
            dismissOnBackPress = !lockDialog,
            dismissOnClickOutside = !lockDialog,
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(MaterialTheme.colorScheme.surface)
                .padding(24.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
            ) {
                // For a forced update a fixed suffix is added to the title, saying the update is
                // required.
                Text(
                    text = if (state.forceUpdate) "${state.title}（必须更新）" else state.title,
                    fontSize = 20.sp,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(8.dp))

                // A blank versionName leaves out both the text and its 16dp spacer, so the message
                // sits 8dp under the title.
                if (state.versionName.isNotBlank()) {
                    Text(
                        text = state.versionName,
                        fontSize = 16.sp,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // The message height is capped at 200dp and its inner column scrolls. A long
                // changelog scrolls inside that cap and does not push the buttons off screen.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 200.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top
                    ) {
                        // A blank or empty message falls back to a fixed default line telling the
                        // user that a new version is available.
                        Text(
                            text = state.message.ifBlank { "检测到新版本，立即更新可体验最新功能。" },
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            color = MaterialTheme.colorScheme.onSurface,
                        )
                    }
                }

                // ---- 下载中 ----
                if (downloadState is UpdateState.Downloading) {
                    // Each state branch starts with the same 16dp spacer, so the gap appears only
                    // when there is a status line to show.
                    Spacer(modifier = Modifier.height(16.dp))
                    DownloadProgressSection(
                        progress = downloadState.progress,
                        downloadedBytes = downloadState.downloadedBytes,
                        totalBytes = downloadState.totalBytes,
                    )
                    // ---- 准备安装 ----
                } else if (downloadState is UpdateState.Ready) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "正在安装...",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.primary,
                    )
                    // ---- 下载失败 ----
                } else if (downloadState is UpdateState.Failed) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "下载失败: ${downloadState.message}",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.error,
                    )
                    // ---- 权限请求 ----
                } else if (downloadState is UpdateState.PermissionRequired) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = downloadState.message,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.error,
                    )
                } else if (downloadState == UpdateState.Cancelled) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = "下载已取消",
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.primary,
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                // While downloading or installing, the action row is swapped for one disabled
                // full-width button with a no-op click. The user can't start a second download or
                // postpone during the transfer. Its label tells installing apart from downloading.
                if (isDownloading || isInstalling) {
                    Button(
                        onClick = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        enabled = false,
                        shape = RoundedCornerShape(24.dp),
                    ) {
                        Text(
                            text = if (isInstalling) "安装中..." else "强制更新中...",
                            fontSize = 14.sp,
                            color = MaterialTheme.colorScheme.onPrimary,
                        )
                    }
                } else {
                    // In every other state the row holds confirm, plus postpone when the update is
                    // not forced.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // When forceUpdate is true the postpone button is left out. Confirm,
                        // weighted 1f, then takes the whole row width.
                        if (!state.forceUpdate) {
                            TextButton(
                                onClick = onDismiss,
                                modifier = Modifier
                                    .weight(1f)
                                    .height(48.dp),
                            ) {
                                Text(
                                    text = "暂不更新",
                                    fontSize = 14.sp,
                                    color = MaterialTheme.colorScheme.onSurface,
                                )
                            }
                        }

                        // Confirm only calls onConfirm. Any retry, re-download or permission
                        // request depends on how the caller handles it for the current
                        // downloadState.
                        TextButton(
                            onClick = onConfirm,
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            // The label follows downloadState: redownload after a failure,
                            // retry after a permission prompt, update otherwise.
                            content = ActionButtonLabel(state),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws the download status text, a percentage, a linear bar and a byte-count line. Progress is
 * read as 0–100 and turned into a fraction for the bar, for example 42 becomes 0.42f.
 */
@Composable
fun DownloadProgressSection(
    progress: Int,
    downloadedBytes: Long,
    totalBytes: Long,
) {
    // Both counts at zero is taken to mean the connection is not yet made. The percentage then
    // shows as dots and the bar stays empty. If only one count is zero, the normal download view
    // is shown.
    val connecting = downloadedBytes == 0L &&
        totalBytes == 0L
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = if (connecting) "正在连接服务器" else "正在下载",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                text = if (connecting) "..." else "$progress%",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The bar gets progress / 100f without clamping, so its fill depends on the caller keeping
        // progress inside 0–100.
        LinearProgressIndicator(
            progress = if (connecting) 0f else progress / 100f,
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .clip(RoundedCornerShape(3.dp)),
            color = MaterialTheme.colorScheme.primary,
            trackColor = MaterialTheme.colorScheme.surfaceVariant,
        )
        Spacer(modifier = Modifier.height(8.dp))
        if (connecting) {
            Text(
                text = "正在建立连接，请稍候...",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            // With a known total this shows downloaded/total, for example 1536 and 3145728 give
            // "1.50KB/3.00MB". With total ≤ 0 it shows only the downloaded size, plus a note that
            // the file size is still being fetched. For example 1048576 gives "1.00MB" followed by
            // that note.
            Text(
                text = "下载进度 ${if (totalBytes > 0) "${formatBytes(downloadedBytes)}/${formatBytes(totalBytes)}" else formatBytes(downloadedBytes)}${if (totalBytes > 0) "" else " · 正在获取文件大小"}",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** 格式化字节数 */
fun formatBytes(bytes: Long): String = when {
    // Zero and negative counts both show as "0B". The larger units use 1024-based thresholds with
    // two decimals: 1536 gives "1.50KB" and 5242880 gives "5.00MB". Counts under 1024 are shown as
    // whole bytes, such as "512B".
    bytes <= 0 -> "0B"
    bytes >= 1024 * 1024 * 1024 -> "%.2fGB".format(bytes.toDouble() / 1024 / 1024 / 1024)
    bytes >= 1024 * 1024 -> "%.2fMB".format(bytes.toDouble() / 1024 / 1024)
    bytes >= 1024 -> "%.2fKB".format(bytes.toDouble() / 1024)
    else -> "${bytes}B"
}
