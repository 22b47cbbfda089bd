/*
 * Downloads an update from a URL and reports percentage progress into the view model's update
 * state. On success it stores the file as the pending install, on error it records a failure
 * message, and on cancellation it leaves state to the job's completion handler.
 */
package app.viewmodel.jobs

import app.update.ui.UpdateState
import com.talmevo.antiwithdraw.MainViewModel
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

/**
 * 下载任务
 * 
 * 从指定URL下载更新文件并更新下载状态，下载完成后保存文件。
 * 
 * @property viewModel ViewModel实例，用于更新状态
 * @property url 下载链接
 */
class DownloadJob(
    private val viewModel: MainViewModel,
    private val url: String
) {

    /**
     * 运行下载任务
     * 
     * 执行流程：
     * 1. 重置下载进度
     * 2. 通过下载管理器获取更新文件
     * 3. 更新下载进度
     * 4. 下载完成：保存文件
     * 5. 下载失败：更新失败状态
     * 6. 下载取消：不更新状态
     */
    suspend fun run() {
        // Progress is reset to zero before the first callback arrives.
        viewModel.setUpdateAction(UpdateState.Downloading(progress = 0, downloadedBytes = 0, totalBytes = 0))
        // Progress is a clamped percentage: 2,500 of 10,000 bytes gives 25, an unknown total of 0
        // or less gives 0, and a downloaded count above the total is capped at 100.
        val result = viewModel.downloadManager.fetchUpdate(url) { downloaded, total ->
            val progress = if (total > 0) {
                ((downloaded.toDouble() / total.toDouble()) * 100)
                    .toInt()
                    .coerceIn(0, 100)
            } else {
                0
            }
            viewModel.setUpdateAction(
                UpdateState.Downloading(
                    progress = progress,
                    downloadedBytes = downloaded,
                    totalBytes = total
                )
            )
        }

        result.onSuccess { file: File ->
            withContext(viewModel.dispatcher.io) {
                // The file is stored in pendingInstallFile before savePendingFileFromState runs,
                // and both happen on the IO dispatcher.
                viewModel.pendingInstallFile.value = file
                MainViewModel.savePendingFileFromState(viewModel)
            }
        }.onFailure { throwable ->
            if (throwable is CancellationException) {
                // On cancellation no failure is shown; JobCancelHandler resets the state to Idle
                // instead.
                return@onFailure
            }
            // A null or blank message falls back to the default network error text.
            viewModel.setUpdateAction(
                UpdateState.Failed(
                    throwable.message?.takeIf { it.isNotBlank() }
                        ?: "下载失败，请检查网络后重试。"
                )
            )
        }
    }
}
