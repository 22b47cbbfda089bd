/*
 * Implements the applier by ignoring every config, including null, so nothing is applied.
 */
package com.talmevo.antiwithdraw.data.config.remote.taskcenter

class NoopTaskCenterConfigApplier : TaskCenterConfigApplier {
    override fun apply(config: TaskCenterRemoteConfig?) = Unit
}
