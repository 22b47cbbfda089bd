/*
 * Completion callback for the download job: cancellation resets the update state to Idle, and
 * every completion clears the view model's job reference.
 */
package app.viewmodel.jobs

import app.update.ui.UpdateState
import com.talmevo.antiwithdraw.MainViewModel
import java.util.concurrent.CancellationException

/**
 * 任务取消处理器
 * 
 * 下载任务结束时调用：若被取消则恢复到空闲状态，并清除任务引用。
 * 
 * @property viewModel ViewModel实例，用于状态恢复
 */
class JobCancelHandler(private val viewModel: MainViewModel) : (Throwable?) -> Unit {

    /**
     * 处理任务结束
     * 
     * @param throwable 结束原因，正常完成时为null
     */
    override fun invoke(throwable: Throwable?) {
        if (throwable is CancellationException) {
            viewModel.setUpdateAction(UpdateState.Idle)
        }
        viewModel.downloadJob = null
    }
}
