/*
 * Runs a fixed list of labelled startup initializers one at a time and reports the start and
 * finish of each to the ColdStartMonitor.
 */
package app.startup

import android.content.Context
import android.util.Log
import app.startup.StartupTasks.ColdStartMonitor
import app.startup.StartupTasks.InitializerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 延迟初始化任务执行器 */
class DeferredTasksRunner(
        private val context: Context,
        private val progressReporter: ColdStartMonitor,
) {
    suspend fun run() {
        // Every task gets the application context rather than the context passed in.
        val appContext = context.applicationContext

        val deferredTasks =
                listOf(
                        InitializerTask("FeedbackRepository", HealthMonitorInitializer(appContext)),
                        InitializerTask("WeChatAuth", WeChatAuthTask(appContext)),
                        InitializerTask("UmengPreInit", UmengPreInitTask(appContext)),
                )

        Log.i("ColdStartInitializer", "[ColdStart] deferred tasks start size=${deferredTasks.size}")

        // Tasks run in list order, and each one finishes on Dispatchers.Default before the next
        // starts. If a task throws, run ends there and skips that task's finish log and all later
        // tasks.
        for (task in deferredTasks) {
            progressReporter.logCounts(task.label, "start")
            withContext(Dispatchers.Default) { TaskInvoker(task).invoke() }
            progressReporter.logCounts(task.label, "finish")
        }

        Log.i("ColdStartInitializer", "[ColdStart] deferred tasks finished")
    }
}
