/*
 * Implements the parser by returning null for every input, so no config is ever produced.
 */
package com.talmevo.antiwithdraw.data.config.remote.taskcenter

class NoopTaskCenterConfigParser : TaskCenterConfigParser {
    override fun parse(rawNode: Any?): TaskCenterRemoteConfig? = null
}
