/*
 * Wraps reward ad loading as a no-argument callback. With a null activity, it does nothing.
 */
package app.taskcenter2

import android.app.Activity
import com.talmevo.antiwithdraw.ui.task.TaskCenterViewModel

class OpenTaskCenterAction(
    private val activity: Activity?,
    private val viewModel: TaskCenterViewModel
) : () -> Unit {
    override fun invoke() {
        activity?.let { viewModel.loadRewardAd(it) }
    }
}
