/*
 * Receives a task-center config, which may be null, and acts on it.
 */
package com.talmevo.antiwithdraw.data.config.remote.taskcenter

interface TaskCenterConfigApplier {
    fun apply(config: TaskCenterRemoteConfig?)
}
