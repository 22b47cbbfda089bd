/*
 * Holds the app-wide remote config repository. getRepository returns it only after the initialized
 * flag is set and throws otherwise, while the job classes read the repository field directly.
 */
package app.provider

import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfigRepository

/**
 * 远程配置仓库的应用级单例提供者
 */
object AppRemoteConfigProvider {
    internal lateinit var repository: AppRemoteConfigRepository

    @Volatile
    internal var initialized = false

    internal val lock = Any()

    /**
     * 获取远程配置仓库
     * @return 远程配置仓库实例
     * @throws IllegalStateException 如果未初始化
     */
    fun getRepository(): AppRemoteConfigRepository {
        if (!initialized) {
            throw IllegalStateException("AppRemoteConfigProvider not initialized. Call initialize(context) first.")
        }
        return repository
    }
}
