/*
 * Shorthand that refreshes remote config through the repository's refresh(true).
 */
package app.taskcenter2

import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository

suspend fun AppRemoteConfigRepository.refresh() = this.refresh(true)
