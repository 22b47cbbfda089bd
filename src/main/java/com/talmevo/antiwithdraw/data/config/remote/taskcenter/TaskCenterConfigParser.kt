/*
 * Turns an untyped raw node, which may be null, into a task-center config or null.
 */
package com.talmevo.antiwithdraw.data.config.remote.taskcenter

interface TaskCenterConfigParser {
    fun parse(rawNode: Any?): TaskCenterRemoteConfig?
}
