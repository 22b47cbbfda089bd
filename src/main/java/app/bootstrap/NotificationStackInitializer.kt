/*
 * Sets up the notification capture stack once per process and keeps the capture service bound on
 * every call. The first call builds the notification health repository and its SummaryCoordinator,
 * starts the keyword reminder jobs, permission watching, a screen-on and unlock receiver, a
 * periodic WorkManager health check and channel cleanup; later calls only refresh the two
 * permission states. Every call then makes sure the capture service component is enabled, rebinds
 * it now and again after 500 ms, and schedules a profile write. Re-entry is guarded by
 * AtomicBoolean flags on this object, on NotificationHealthRepository and on KeywordReminder.
 */
package app.bootstrap

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.profileinstaller.ProfileInstaller
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.bootstrap2.NotificationRebinder
import app.bootstrap2.ServiceInitializer
import app.flashlight.FlashlightRepositoryHolder
import app.guide.RebindSource
import app.guide.NotificationHealthRepository
import app.guide.permissionDiagnosticsPendingIntent
import app.log.Logger
import app.notification2.NotificationChannelCleaner
import app.notification4.PermissionWatcher
import app.persistence.PendingCaptureCache
import app.persistence.PersistenceNotifier
import app.persistence.SummaryAckState
import app.persistence.SummaryCoordinator
import app.persistence.ThrottleState
import app.provider.AppRepositoryProvider
import app.reminder.KeywordReminder
import app.reminder.ReminderPlayer
import com.talmevo.antiwithdraw.notification.health.NotificationHealthCheckWorker
import com.talmevo.antiwithdraw.notification.health.NotificationListenerRestartReceiver
import com.talmevo.antiwithdraw.notification.listener.NotificationCaptureService
import flashlight.FlashlightController
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import reminder.ReminderRepositoryProvider

/**
 * 通知栈初始化器
 *
 * 负责初始化整个通知捕获系统的核心组件。
 * 确保只初始化一次，避免重复初始化。
 *
 * 初始化内容包括：
 * 1. 服务初始化器
 * 2. 通知健康仓库
 * 3. 提醒系统
 * 4. 权限监听：监听通知监听权限状态
 * 5. 定期任务：通知健康检查任务
 * 6. 服务重新绑定
 */
object NotificationStackInitializer {
    /** 初始化标记原子布尔值 */
    private val initialized = AtomicBoolean(false)

    /** 主线程Handler，用于延迟执行 */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 初始化通知栈
     *
     * @param context 上下文
     *
     * 初始化逻辑：
     * 1. 首次调用：完整初始化所有组件
     * 2. 重复调用：刷新权限状态
     *
     * 通知健康仓库使用双重检查锁定确保线程安全。
     */
    fun initialize(context: Context) {
        // Only the application context is used from here on, so the singletons that keep it never
        // hold on to an Activity.
        val appContext = context.applicationContext
        
        // The flag is set before any setup runs, so a second caller arriving while setup is still
        // in progress goes straight to the refresh branch.
        if (initialized.compareAndSet(false, true)) {
            // 初始化基础服务
            ServiceInitializer.initialize(appContext)

            // 初始化通知健康仓库
            if (!NotificationHealthRepository.initialized.get()) {
                // Double-checked locking on the repository's own flag means the repository is
                // built once, even if it is also initialized somewhere other than this method.
                synchronized(NotificationHealthRepository) {
                    if (!NotificationHealthRepository.initialized.get()) {
                        NotificationHealthRepository.appContext = appContext.applicationContext
                        val prefs = NotificationHealthRepository.appContext
                            .getSharedPreferences("notification_health_prefs", Context.MODE_PRIVATE)
                        // The throttle window given to the notifier is 5 minutes, which is 300,000
                        // ms.
                        val throttle = ThrottleState(TimeUnit.MINUTES.toMillis(5L))
                        // 未确认过摘要引导时为null
                        val ackTimestamp = prefs.getLong("summary_guide_ack_timestamp", 0L).takeIf { it > 0L }
                        val notifier = PersistenceNotifier(
                            NotificationHealthRepository.appContext,
                            throttle,
                            permissionDiagnosticsPendingIntent
                        )
                        // The coordinator shares the repository's state flow and the same
                        // preferences, and it gets a fresh PendingCaptureCache.
                        val processor = SummaryCoordinator(
                            NotificationHealthRepository.appContext,
                            NotificationHealthRepository.state,
                            prefs,
                            PendingCaptureCache(),
                            notifier,
                            SummaryAckState(ackTimestamp)
                        )
                        // The processor is stored before the scheduler starts and before
                        // refreshStatus is called through the repository field.
                        NotificationHealthRepository.processor = processor
                        processor.scheduler.start()
                        if (ackTimestamp != null) {
                            val acknowledgedAt: Long = ackTimestamp
                            // The stored acknowledgement time is copied into the summary state, so
                            // anything observing the state sees it from the start.
                            processor.state.update { current ->
                                current.copy(
                                    summary = current.summary.copy(acknowledgedAt = acknowledgedAt)
                                )
                            }
                        }
                        // The initial status refresh is tagged as coming from app start.
                        NotificationHealthRepository.processor.refreshStatus(RebindSource.APP_START)
                        // The flag is set only after every step has succeeded, so a throw earlier
                        // in this block leaves the repository unmarked.
                        NotificationHealthRepository.initialized.set(true)
                    }
                }
            }
            
            // 初始化提醒仓库
            ReminderRepositoryProvider.init(appContext)
            // Both repositories must be initialized here, before get() and getRepository() read
            // them below.
            FlashlightRepositoryHolder.initialize(appContext)
            
            // 初始化对话级别闪光灯规则仓库
            AppRepositoryProvider.checkInitialized()
            // checkInitialized runs first, so this property is read only after the provider has
            // been verified.
            val conversationRepository = AppRepositoryProvider.conversationReminderRuleRepository

            // 初始化并启动提醒系统
            val reminderRepository = ReminderRepositoryProvider.get()
            val flashlightRepository = FlashlightRepositoryHolder.getRepository()
            // KeywordReminder has its own started flag, so if it is already set, no new player,
            // flashlight controller or collectors are created.
            if (KeywordReminder.started.compareAndSet(false, true)) {
                val reminderContext = appContext.applicationContext
                KeywordReminder.player = ReminderPlayer(reminderContext)
                KeywordReminder.flashlightController = FlashlightController(reminderContext)
                // Any previous collector is cancelled before the reference is replaced, so at most
                // one rules observer and one flashlight observer run.
                KeywordReminder.reminderJob?.cancel(null)
                KeywordReminder.reminderJob = KeywordReminder.scope.launch {
                    KeywordReminder.observeReminderRules(reminderRepository, conversationRepository)
                }
                KeywordReminder.flashlightJob?.cancel(null)
                KeywordReminder.flashlightJob = KeywordReminder.scope.launch {
                    KeywordReminder.observeFlashlightSettings(flashlightRepository)
                }
                // 仅启动一次
                if (KeywordReminder.setupLaunched.compareAndSet(false, true)) {
                    KeywordReminder.scope.launch {
                        KeywordReminder.runInitialSetup()
                    }
                }
            }
            // 初始化权限监听器
            PermissionWatcher.init(appContext)
            // 亮屏与解锁广播只能动态注册，收到后触发健康巡检
            ContextCompat.registerReceiver(
                appContext,
                NotificationListenerRestartReceiver(),
                IntentFilter(Intent.ACTION_SCREEN_ON).apply { addAction(Intent.ACTION_USER_PRESENT) },
                ContextCompat.RECEIVER_NOT_EXPORTED
            )

            // 初始化并启动定期健康检查任务
            // 库清单未合并，WorkManager 的默认初始化器不会运行，由应用自行初始化
            if (!WorkManager.isInitialized()) WorkManager.initialize(appContext, Configuration.Builder().build())
            // The work repeats every 15 minutes with a 5-minute flex, so each run falls in the
            // last 5 minutes of its period; 15 minutes is WorkManager's minimum interval.
            val request = PeriodicWorkRequest.Builder(
                NotificationHealthCheckWorker::class.java,
                15L,
                TimeUnit.MINUTES,
                5L,
                TimeUnit.MINUTES
            ).build()
            // The unique name together with the UPDATE policy keeps a single scheduled chain, and
            // calling this again updates the request instead of adding a duplicate.
            WorkManager.getInstance(appContext).enqueueUniquePeriodicWork(
                "notification_health_periodic",
                ExistingPeriodicWorkPolicy.UPDATE,
                request
            )
            
            // 清理过时的通知渠道
            NotificationChannelCleaner.cleanStaleChannels(appContext)
            
            Logger.log(Log.DEBUG, "通知栈初始化完成")
        } else {
            // 重复调用时刷新权限状态
            PermissionWatcher.refreshNotificationListenerState()
            // On repeat calls the component check, the rebinds and the profile write still run
            // after this branch.
            PermissionWatcher.refreshPostNotificationState()
        }

        // 确保通知监听服务组件已启用
        val componentName = ComponentName(appContext, NotificationCaptureService::class.java)
        // This runs on every call and re-enables the capture service component if it is not
        // currently enabled.
        val packageManager = appContext.packageManager
        if (packageManager.getComponentEnabledSetting(componentName) 
            != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            // DONT_KILL_APP changes the component state without stopping the running process.
            packageManager.setComponentEnabledSetting(
                componentName,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        // 清除尚未执行的延迟任务
        mainHandler.removeCallbacksAndMessages(null)
        
        // 第一次绑定：立即执行
        NotificationRebinder.rebindService(appContext)

        // 500ms后再次重新绑定
        mainHandler.postDelayed({
            // Pending callbacks were cleared just before this, so rapid repeated calls leave only
            // the latest delayed rebind, and each call pushes the 10-second timer back.
            NotificationRebinder.rebindService(appContext)
        }, 500L)

        // 10秒后写入Baseline Profile
        mainHandler.postDelayed({
            // This runs on the main looper through mainHandler, ten seconds after the latest
            // initialize call.
            ProfileInstaller.writeProfile(appContext)
        }, 10_000L)
    }
}
