/*
 * Suspends while the provider's repository refreshes, bypassing the initialized check.
 */
package app.provider

/**
 * 刷新远程配置的 Job
 */
class RefreshRemoteConfigJob {
    suspend fun run() {
        AppRemoteConfigProvider.repository.refresh()
    }
}
