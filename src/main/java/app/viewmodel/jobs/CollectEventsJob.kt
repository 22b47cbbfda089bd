/*
 * Collects the update repository's state flow and turns each state into UI output: prompts become
 * published update state, while no-update and failure results become toast events.
 */
package app.viewmodel.jobs

import app.update.UpdateState
import com.talmevo.antiwithdraw.MainViewModel

/**
 * 事件收集任务
 * 
 * 收集更新状态流并自动发射UI事件。
 * 
 * @property viewModel ViewModel实例，用于事件发射
 */
class CollectEventsJob(private val viewModel: MainViewModel) {

    /**
     * 运行事件收集
     * 持续收集更新状态流并处理各种状态
     */
    suspend fun run() {
        // run suspends until the flow completes or the calling coroutine is cancelled, and states
        // other than these three are ignored.
        viewModel.updateRepository.updateStateFlow.collect { state ->
            when (state) {
                is UpdateState.ShowPrompt -> MainViewModel.publishUpdateState(viewModel, state.payload, state.force)
                is UpdateState.NoUpdate -> viewModel.events.emit(MainViewModel.UiEvent.ToastEvent(state.message))
                is UpdateState.Failed -> viewModel.events.emit(MainViewModel.UiEvent.ToastEvent(state.message))
                else -> {
                    // no-op
                }
            }
        }
    }
}
