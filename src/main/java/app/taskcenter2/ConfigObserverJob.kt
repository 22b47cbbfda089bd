/*
 * Keeps the task center activity in step with remote config while it is started, and closes it
 * once the task center is switched off.
 */
package app.taskcenter2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository
import com.talmevo.antiwithdraw.ui.task.TaskCenterActivity

/**
 * Collection is cancelled below STARTED and restarts on each new start.
 */
suspend fun TaskCenterActivity.run(repository: AppRemoteConfigRepository) = repeatOnLifecycle(Lifecycle.State.STARTED) {
    repository.configFlow().collect { config ->
        if (!config.uiSwitches.taskCenterEnabled) {
            showUnavailableAndFinish()
        } else {
            updateAdAvailability()
        }
    }
}
