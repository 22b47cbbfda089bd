/*
 * Adapter that runs an InitializerTask's action when it is invoked.
 */
package app.startup

import app.startup.StartupTasks.InitializerTask

/** 任务执行器，负责任务调用 */
class TaskInvoker(private val task: InitializerTask) {
    suspend operator fun invoke() {
        task.action.invoke()
    }
}
