/*
 * Builds the app database once and wires each repository onto its DAOs, all sharing one dispatcher
 * provider. initialize must run first. It also blocks the caller until tracked apps are synced and
 * legacy presets are cleaned up. Until it finishes, checkInitialized and the getters throw, and
 * the public lateinit properties stay unassigned.
 */
package app.provider

import android.content.Context
import app.preset.LegacyPresetCleaner
import app.preset.TrackedAppSync
import app.reminder.store.ConversationPreferenceRepository
import app.reminder.store.ConversationReminderRepository
import app.reminder.store.DefaultDispatchers
import app.reminder.store.LocalDataStore
import app.reminder.store.MessageRepositoryImpl
import app.reminder.store.TrackedAppRepositoryImpl
import com.talmevo.antiwithdraw.data.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Tracked App 仓库的应用级单例提供者。
 */
object AppRepositoryProvider {
    /**
     * 应用数据库实例。
     */
    lateinit var database: AppDatabase
        private set

    /**
     * 协程调度器提供者。
     */
    private lateinit var dispatcherProvider: DefaultDispatchers

    /**
     * 消息仓库实例。
     */
    lateinit var messageRepository: MessageRepositoryImpl
        private set

    /**
     * Tracked App 仓库实例。
     */
    private lateinit var trackedAppRepository: TrackedAppRepositoryImpl

    /**
     * 会话偏好仓库实例。
     */
    lateinit var conversationPreferenceRepository: ConversationPreferenceRepository
        private set

    /**
     * 消息提醒规则仓库实例。
     */
    lateinit var conversationReminderRuleRepository: ConversationReminderRepository
        private set


    /**
     * 账号数据仓库实例（LocalDataStore）。
     */
    lateinit var accountRepository: LocalDataStore
        private set

    /**
     * 初始化标志。
     */
    @Volatile
    private var initialized = false

    /**
     * 同步锁。
     */
    private val lock = Any()

    /**
     * 检查是否已初始化。
     */
    fun checkInitialized() {
        // This guard covers only the getters. Reading a public lateinit property such as database
        // too early throws Kotlin's own uninitialized-property error instead.
        if (!initialized) {
            throw IllegalStateException("AppRepositoryProvider not initialized. Call initialize(context) first.")
        }
    }

    /**
     * 获取dispatcherProvider对象。
     * @throws IllegalStateException 如果未初始化。
     */
    fun getDispatcherProvider(): DefaultDispatchers {
        checkInitialized()
        return dispatcherProvider
    }
    
    fun initialize(context: Context) {
        // Fast path that takes no lock. Because the flag is volatile, other threads see a finished
        // initialization.
        if (initialized) return
        
        // The database is built first because each repository is constructed from its DAOs, and
        // all of them share the same dispatcher provider.
        synchronized(lock) {
            // Checked again under the lock, so a thread that waited here does not build the
            // database a second time.
            if (initialized) return

            // 构建数据库实例
            database = AppDatabase.buildDatabase(context)

            // 初始化协程调度器提供者
            dispatcherProvider = DefaultDispatchers

            // 初始化消息仓库（注入 MessageReadStateDao）
            messageRepository = MessageRepositoryImpl(
                database.getMessageDao(),
                database.getMessageReadStateDao(),
                dispatcherProvider
            )

            // 初始化 Tracked App 仓库
            trackedAppRepository = TrackedAppRepositoryImpl(
                database.getTrackedAppDao(),
                dispatcherProvider
            )

            // 获取关注与账号 DAO
            database.getFollowDao()
            database.getAppAccountDao()

            // 初始化会话偏好仓库
            conversationPreferenceRepository = ConversationPreferenceRepository(
                database.getConversationPreferenceDao(),
                dispatcherProvider
            )
            // 初始化消息提醒规则仓库
            conversationReminderRuleRepository = ConversationReminderRepository(
                database.getConversationReminderRuleDao(),
                dispatcherProvider
            )
            // 初始化 LocalDataStore
            accountRepository = LocalDataStore(
                database,
                dispatcherProvider
            )

            // 使用 runBlocking 同步执行 Tracked App 同步与旧预设清理
            runBlocking {
                // The sync runs on the IO dispatcher, but runBlocking still holds the calling
                // thread until both the sync and the cleanup return.
                withContext(Dispatchers.IO) {
                    TrackedAppSync(trackedAppRepository)()
                }
                // Runs only after the sync completes, inside runBlocking's own context rather than
                // IO, and receives the application context.
                LegacyPresetCleaner
                    .cleanupLegacyPresets(context.applicationContext, trackedAppRepository)
            }

            // Set last, so the flag reads true only once every field is assigned. If the sync or
            // cleanup throws, it stays false and a later call starts over with a new database.
            initialized = true
        }
    }

    /**
     * 获取 Tracked App 仓库实例。
     * @throws IllegalStateException 如果未初始化。
     */
    fun getTrackedAppRepository(): TrackedAppRepositoryImpl {
        checkInitialized()
        return trackedAppRepository
    }
}
