/*
 * Keeps the message screen's banner flags in step with remote config while the activity is at
 * least STARTED. Each emitted config is combined with the local task-center banner check, and the
 * ui state is rewritten only when that combined switch changes.
 */
package com.talmevo.antiwithdraw.ui.message

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository
import app.taskcenter.TaskCenterConfigLoader

/** 负责配置收集相关逻辑。 */
internal class MessageActivityConfigCollector(
    private val activity: MessageActivity,
    private val configRepository: AppRemoteConfigRepository,
    private val context: Context,
    private val viewModel: MessageViewModel
) {
    suspend fun collect() {
        // Collection restarts each time the activity returns to STARTED and is cancelled when it
        // drops below.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            configRepository.configFlow().collect { config ->
                val enabled = config.uiSwitches.taskCenterEnabled &&
                    TaskCenterConfigLoader.isTaskCenterBannerEnabled(context)
                val current = viewModel.mutableUiState.value
                if (current.isRemoteBannerEnabled == enabled) {
                    return@collect
                }

                // Reached only when the switch flipped: turning off hides the banner, and turning
                // on shows it only when the membership is not recallable.
                viewModel.mutableUiState.value = current.copy(
                    isRemoteBannerEnabled = enabled,
                    isBannerVisible = if (!enabled) {
                        false
                    } else if (!current.isRemoteBannerEnabled && enabled) {
                        !MessageViewModel.isRecallable(viewModel.recallService.membership)
                    } else {
                        current.isBannerVisible
                    }
                )
            }
        }
    }
}
