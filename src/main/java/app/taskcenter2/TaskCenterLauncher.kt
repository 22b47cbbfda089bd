/*
 * Opens the task center screen only while the remote taskCenterEnabled switch is on; otherwise it
 * shows a toast and logs a warning. Both paths start a forced refresh in the background, so a
 * later tap can see an updated switch.
 */
package app.taskcenter2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import app.provider.AppRemoteConfigProvider
import com.talmevo.antiwithdraw.ui.task.TaskCenterActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 任务中心打开工具
 */
object TaskCenterLauncher {
    /**
     * SupervisorJob stops one failed child from cancelling the shared scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun open(context: Context) {
        val repository = AppRemoteConfigProvider.getRepository()
        val appContext = context.applicationContext
        // Read from the config already held, before this call's refresh runs.
        val taskCenterEnabled = repository.currentConfig().uiSwitches.taskCenterEnabled
        if (!taskCenterEnabled) {
            Toast.makeText(appContext, "任务中心暂不可用，请稍后再试", Toast.LENGTH_SHORT).show()
            Log.w("TaskCenterUtils", "任务中心开关关闭，拦截入口点击")
            scope.launch {
                refreshConfig(repository)
            }
            return
        }
        val intent = Intent(appContext, TaskCenterActivity::class.java)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.putExtra("task_center_extra_from_entry", true)
        context.startActivity(intent)
        // The refresh starts after the activity is launched, so it never delays opening the
        // screen.
        scope.launch {
            refreshConfig(repository)
        }
    }

}
