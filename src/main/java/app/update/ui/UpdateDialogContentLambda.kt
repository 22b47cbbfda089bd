/*
 * Wraps DownloadProgressSection in a composable lambda; key feeds progress, startValue feeds
 * downloadedBytes, and endValue feeds totalBytes.
 */
package app.update.ui

import androidx.compose.runtime.Composable

internal fun UpdateDialogContentLambda(
    key: Int,
    startValue: Long,
    endValue: Long,
): @Composable () -> Unit = {
    DownloadProgressSection(
        progress = key,
        downloadedBytes = startValue,
        totalBytes = endValue,
    )
}
