/*
 * Builds the app's single RecallGuard container once. It takes repositories and dispatchers from
 * AppRepositoryProvider, then wires in a ConfigSnapshot with per-package normalizers, a shared
 * RecallCoordinator and a three-filter list. appContainer stays null until initialize has run, and
 * later calls return without rebuilding.
 */
package app.bootstrap2

import android.content.Context
import app.normalize.FallbackNormalizer
import app.normalize.MessageParser
import app.normalize.UrlNormalizer
import app.provider.AppRepositoryProvider
import app.recall.ConfigSnapshot
import app.recall.RecallCoordinator
import app.recall.RecallGuard
import app.recall2.DuplicateFilterPolicy
import app.recall2.DuplicateMessageFilter
import app.recall2.MessageFilter
import app.recall2.RecallMessageFilter
import app.recall2.WechatRecallFilter

/**
 * 服务初始化器
 * 
 * 该 object 负责服务容器的线程安全的单例初始化，包括：
 * - 构建配置对象（Config）
 * - 获取仓库（Repository）
 * - 创建召回协调器（RecallCoordinator）
 * - 创建过滤器链（MessageFilter）
 * - 获取调度器提供者（DispatcherProvider）
 * - 构建服务容器（RecallGuard）
 * 
 * 使用双重检查锁定（double-checked locking）确保线程安全且仅初始化一次。
 */
object ServiceInitializer {
    /**
     * Volatile so that a thread passing the unlocked check in initialize sees a container that
     * another thread has fully built.
     */
    @Volatile
    var appContainer: RecallGuard? = null
        private set
    private val lock = Any()

    fun initialize(context: Context) {
        // Fast path without locking. The second null check under the lock stops two racing callers
        // from both building a container.
        if (appContainer != null) return
        synchronized(lock) {
            if (appContainer == null) {
                // The provider must be initialized before dispatchers and repositories are read
                // from it.
                AppRepositoryProvider.initialize(context)
                val dispatchers = AppRepositoryProvider.getDispatcherProvider()
                AppRepositoryProvider.checkInitialized()
                val repo = AppRepositoryProvider.messageRepository
                val trackedRepo = AppRepositoryProvider.getTrackedAppRepository()
                val cfg = ConfigSnapshot(
                    fallbackNormalizer = FallbackNormalizer(),
                    strategies = mapOf(
                        "com.tencent.mm" to MessageParser(),
                        "com.tencent.mobileqq" to UrlNormalizer()
                    )
                )
                val coord = RecallCoordinator(repo)
                // Filters are kept in this list order, and both recall filters share coord.
                // DuplicateMessageFilter is enabled with a 2,000 ms interval.
                val pipeline = listOf<MessageFilter>(
                    RecallMessageFilter(coord),
                    WechatRecallFilter(coord),
                    DuplicateMessageFilter(
                        repo,
                        DuplicateFilterPolicy(enabled = true, intervalMillis = 2_000)
                    )
                )
                // Stores the application context, so the container does not hold on to the
                // caller's shorter-lived context.
                appContainer = RecallGuard(
                    config = cfg,
                    messageRepository = repo,
                    trackedAppRepository = trackedRepo,
                    coordinator = coord,
                    filters = pipeline,
                    dispatchers = dispatchers,
                    context = context.applicationContext
                )
            }
        }
    }
}
