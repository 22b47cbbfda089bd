/*
 * Suspends while the provider's repository initializes, bypassing the initialized check.
 */
package app.provider

/**
 * 初始化远程配置的 Job
 */
class InitRemoteConfigJob {
    suspend fun run() {
        AppRemoteConfigProvider.repository.initialize()
    }
}
