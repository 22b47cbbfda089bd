/*
 * Returns the repository's current remote configuration on each call, with no caching or
 * transformation here.
 */
package solvavel

import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfig
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository

class AppRemoteConfigSource(private val repository: AppRemoteConfigRepository) : AppConfigSource {
    override fun getConfig(): AppRemoteConfig {
        return repository.currentConfig()
    }
}
