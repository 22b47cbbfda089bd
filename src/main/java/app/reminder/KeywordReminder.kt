/*
 * Decides, for each normalized message, whether to play a keyword reminder and whether to blink
 * the flashlight. handleKeywordAlert reads one settings-and-rules snapshot from the evaluation
 * state flow. It runs the flashlight check first, then either takes the per-conversation rule path
 * or the keyword-match path. Both paths then go through a shared cooldown timestamp, an
 * entitlement check and player.execute. The collectors launched from observeReminderRules and
 * observeFlashlightSettings fill the two state flows; until they publish, the default settings and
 * an empty rule map apply.
 */
package app.reminder

import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
import app.format.EventFormatter
import app.log.Logger
import app.notification3.NormalizedMessage
import app.db.entity.ConversationReminderRuleEntity as ConversationReminderRule
import flashlight.FlashBlinkJob
import flashlight.FlashlightController
import app.flashlight.FlashlightSettings
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import reminder.ReminderSettings
import solvavel.AddAppLimitResult
import solvavel.ReminderType
import solvavel.SolvaVelManagerHolder

/**
 * 关键词提醒调度器
 */
object KeywordReminder {
    /**
     * Immutable snapshot of the reminder settings and conversation rules, swapped as a whole so
     * one message is never judged against half-updated state.
     */
    internal data class EvaluationContext(
        val settings: ReminderSettings = ReminderSettings(),
        val ruleSnapshot: Map<ReminderConversationKey, ConversationReminderRule> = emptyMap()
    )

    /**
     * One timestamp shared by the specific-rule and keyword branches and by every conversation.
     * Starting at zero makes the first alert pass any realistic cooldown.
     */
    @Volatile
    private var lastKeywordAlertMillis: Long = 0L
    /**
     * Must be assigned before any message reaches either trigger branch; unlike
     * flashlightController it is not checked with isInitialized, so an unset player throws
     * UninitializedPropertyAccessException.
     */
    lateinit var player: ReminderPlayer
    /**
     * Optional in practice: handleFlashlightAlert returns immediately while this is unset.
     */
    lateinit var flashlightController: FlashlightController
    var reminderJob: Job? = null
    var flashlightJob: Job? = null
    private val alertRunning = AtomicBoolean(false)

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others launched here.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Unbounded buffer, so senders never suspend; messages queue until the evaluator consumes
     * them.
     */
    internal val alertChannel = Channel<NormalizedMessage>(Channel.UNLIMITED)
    /**
     * Written by the rule collector; readers use the read-only view below.
     */
    internal val mutableEvaluationContext = MutableStateFlow(EvaluationContext())

    private val evaluationContext: StateFlow<EvaluationContext> = mutableEvaluationContext.asStateFlow()
    /**
     * Read once per message via value inside handleFlashlightAlert.
     */
    internal val flashlightSettingsState: MutableStateFlow<FlashlightSettings> = MutableStateFlow(FlashlightSettings())

    val started = AtomicBoolean(false)
    val setupLaunched = AtomicBoolean(false)

    internal suspend fun handleKeywordAlert(message: app.notification3.NormalizedMessage) {
        val type = ReminderType.KEYWORD_REMINDER
        // Captured once so settings and rules come from the same snapshot for the whole
        // evaluation.
        val context = evaluationContext.value
        val settings = context.settings
        if (!settings.enabled) {
            Logger.logInfo(5, "跳过提醒：全局开关关闭 ${EventFormatter.format(message)}")
            handleFlashlightAlert(message)
            return
        }
        // Example for a window from 1320 to 420 (22:00 to 07:00): start > end means it wraps
        // midnight, so 23:30 (1410) and 06:00 (360) pass while 12:00 (720) fails. Equal start and
        // end means all day, and both bounds are inclusive.
        val timeOk = run {
            val now = System.currentTimeMillis()
            val window = settings.timeWindow
            val calendar = Calendar.getInstance().apply { timeInMillis = now }
            fun computeWithinTimeWindow(): Boolean {
                val currentDay = calendar.get(Calendar.DAY_OF_WEEK)
                if (window.weekdaysOnly && (currentDay == Calendar.SATURDAY || currentDay == Calendar.SUNDAY)) return false
                val currentMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
                val start = window.startMinutes.coerceIn(0, 1440)
                val end = window.endMinutes.coerceIn(0, 1440)
                return when {
                    start == end -> true
                    start < end -> currentMinutes in start..end
                    else -> currentMinutes >= start || currentMinutes <= end
                }
            }
            computeWithinTimeWindow()
        }
        if (!timeOk) {
            Logger.logInfo(5, "跳过提醒：超出生效时段 ${EventFormatter.format(message)} 窗口=${settings.timeWindow}")
            handleFlashlightAlert(message)
            return
        }
        // The flashlight is evaluated on every path, including disabled and out-of-window,
        // independent of the reminder cooldown and entitlement below.
        handleFlashlightAlert(message)
        val ruleSnapshot = context.ruleSnapshot
        // Exact match on package, account and conversation id; a hit bypasses keyword matching
        // entirely, even when no keywords are configured.
        val hasSpecific = ruleSnapshot.containsKey(
            ReminderConversationKey(
                packageName = message.packageName,
                accountKey = message.accountKey,
                conversationKey = message.conversationId
            )
        )
        if (hasSpecific) {
            val now = System.currentTimeMillis()
            val cooldown = settings.cooldownSeconds
            // Example with cooldown 30 s and the last alert at 100000 ms: at 120000 ms the gap
            // 20000 < 30000 blocks. The timestamp only moves when an alert passes, so the window
            // counts from the last accepted alert. It is set before the entitlement check, so a
            // denied entitlement still starts a cooldown.
            val conversationInCooldown = if (cooldown <= 0) {
                false
            } else if (now - lastKeywordAlertMillis < cooldown * 1000L) {
                true
            } else {
                lastKeywordAlertMillis = now
                false
            }
            if (conversationInCooldown) {
                Logger.logInfo(
                    5,
                    "特别提醒触发但处于冷却期：${EventFormatter.format(message)} cooldown=${settings.cooldownSeconds}s"
                )
                return
            }
            val vipOk = deliverReminder(type)
            if (!vipOk) {
                Logger.logInfo(5, "跳过提醒：关键词提醒会员权限未通过 ${EventFormatter.format(message)}")
                return
            }
            Logger.logE(5, "命中特别提醒：直接触发 ${EventFormatter.format(message)} 规则数=${ruleSnapshot.size}")
            player.execute(settings)
            return
        }
        if (settings.keywords.isEmpty()) {
            Logger.logInfo(5, "跳过提醒：未配置关键词 ${EventFormatter.format(message)}")
            return
        }
        val matches = matchesKeywords(settings.keywords, message)
        if (!matches) {
            Logger.logInfo(
                5,
                "跳过提醒：关键词未命中 ${EventFormatter.format(message)} keywords=${settings.keywords}"
            )
            return
        }
        val now = System.currentTimeMillis()
        val cooldown = settings.cooldownSeconds
        // Same rule and same shared timestamp as the specific branch, so a specific-rule alert
        // also silences keyword alerts for the cooldown period.
        val conversationInCooldown = if (cooldown <= 0) {
            false
        } else if (now - lastKeywordAlertMillis < cooldown * 1000L) {
            true
        } else {
            lastKeywordAlertMillis = now
            false
        }
        if (conversationInCooldown) {
            Logger.logInfo(
                5,
                "关键词命中但处于冷却期：${EventFormatter.format(message)} cooldown=${settings.cooldownSeconds}s"
            )
            return
        }
        val vipOk = deliverReminder(type)
        if (!vipOk) {
            Logger.logInfo(5, "跳过提醒：关键词提醒会员权限未通过 ${EventFormatter.format(message)}")
            return
        }
        Logger.logE(5, "关键词命中：触发提醒 ${EventFormatter.format(message)} keywords=${settings.keywords}")
        player.execute(settings)
    }

    /**
     * Filters on the flashlight's own settings, keywords and entitlement. It then starts a blink
     * only when the device, permission, time window, flashlight cooldown and running flag all
     * allow it.
     */
    private suspend fun handleFlashlightAlert(message: app.notification3.NormalizedMessage) {
        if (!::flashlightController.isInitialized) return
        val settings = flashlightSettingsState.value
        if (!settings.enabled) return
        if (settings.keywords.isEmpty()) {
            Logger.logInfo(5, "跳过闪光灯：未配置关键词 ${EventFormatter.format(message)}")
            return
        }
        val matched = matchesKeywords(settings.keywords, message)
        if (!matched) {
            Logger.logInfo(
                5,
                "跳过闪光灯：关键词未命中 ${EventFormatter.format(message)} keywords=${settings.keywords}"
            )
            return
        }
        val allowed = deliverReminder(ReminderType.FLASHLIGHT_REMINDER)
        if (!allowed) {
            Logger.logInfo(5, "跳过闪光灯：闪光灯提醒会员权限未通过 ${EventFormatter.format(message)}")
            return
        }
        val dispatcher = flashlightController
        // Checks feature, camera, permission, time window, cooldown and a running blink before flashing
        val triggered = when {
            !settings.enabled -> {
                Log.d("FlashlightDispatcher", "闪光灯提醒未开启，跳过")
                false
            }
            // Devices without a camera flash are skipped before cameraId or permission are
            // consulted.
            !dispatcher.context.packageManager.hasSystemFeature("android.hardware.camera.flash") -> {
                Log.d("FlashlightDispatcher", "设备不支持闪光灯，跳过")
                false
            }
            dispatcher.cameraId == null -> {
                Log.d("FlashlightDispatcher", "无法获取相机ID，跳过")
                false
            }
            ContextCompat.checkSelfPermission(dispatcher.context, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED -> {
                Log.w("FlashlightDispatcher", "未授予相机权限，闪光灯提醒无法工作")
                false
            }
            else -> {
                val window = settings.timeWindow
                val calendar = Calendar.getInstance()
                val currentDay = calendar.get(Calendar.DAY_OF_WEEK)
                val inWindow = if (window.weekdaysOnly && (currentDay == Calendar.SATURDAY || currentDay == Calendar.SUNDAY)) {
                    false
                } else {
                    val currentMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
                    // Minutes are clamped to 0..1439 here; the comparison logic is otherwise the
                    // same wrap-around rule as the reminder window.
                    val start = window.startMinutes.coerceIn(0, 1439)
                    val end = window.endMinutes.coerceIn(0, 1439)
                    when {
                        start == end -> true
                        start < end -> currentMinutes in start..end
                        else -> currentMinutes >= start || currentMinutes <= end
                    }
                }
                if (!inWindow) {
                    Log.d("FlashlightDispatcher", "当前时间不在闪光灯生效时段内，跳过")
                    false
                } else {
                    val now = System.currentTimeMillis()
                    val cooldown = settings.cooldownSeconds
                    // This cooldown uses the controller's lastFlashTime, independent of
                    // lastKeywordAlertMillis.
                    if (cooldown > 0 && now - dispatcher.lastFlashTime.get() < cooldown * 1000L) {
                        Log.d("FlashlightDispatcher", "闪光灯提醒处于冷却期，跳过")
                        false
                    } else if (dispatcher.running.compareAndSet(false, true)) {
                        dispatcher.lastFlashTime.set(now)
                        // Launched on the controller's scope, so this method returns without
                        // waiting for the blink to finish.
                        dispatcher.scope.launch {
                            FlashBlinkJob(dispatcher, settings).execute()
                        }
                        true
                    } else {
                        Log.d("FlashlightDispatcher", "闪光灯正在闪烁中，跳过")
                        false
                    }
                }
            }
        }
        if (triggered) {
            Logger.logE(
                5,
                "闪光灯提醒已触发：" +
                        "flashCount=${settings.flashCount} keywords=${settings.keywords}"
            )
        }
    }

    /**
     * 关键词命中：消息正文、发送者或会话标题包含任一关键词（忽略大小写）。
     * 会话标题也参与匹配，因为特别提醒会把会话标题加为关键词。
     */
    private fun matchesKeywords(keywords: List<String>, message: NormalizedMessage): Boolean {
        // Null fields are dropped; blank keywords never match. For example, keyword "Boss" matches
        // content "boss is here" because case is ignored.
        val texts = listOfNotNull(message.content, message.sender, message.conversationId)
        return keywords.any { keyword ->
            keyword.isNotBlank() && texts.any { it.contains(keyword, ignoreCase = true) }
        }
    }

    /**
     * 持续合并提醒设置与会话规则到评估上下文。
     */
    internal suspend fun observeReminderRules(
        reminderRepository: app.reminder2.ReminderRepository,
        conversationRepository: app.reminder.store.ReminderRuleRepository
    ) = ConversationStateCollector(reminderRepository, conversationRepository).collect()

    /**
     * 持续同步闪光灯设置。
     */
    internal suspend fun observeFlashlightSettings(flashlightRepository: flashlight.settings.SettingsRepository) =
        AlertStateCollector(flashlightRepository).collect()

    /**
     * 开始逐条评估通道中的消息。
     */
    internal suspend fun runInitialSetup() = ReminderEvaluator().evaluate()

    /**
     * Returns false when no manager is available; any result other than ReminderSuccess also
     * counts as not allowed.
     */
    private suspend fun deliverReminder(
        reminderType: ReminderType,
    ): Boolean {
        val manager = SolvaVelManagerHolder.getManager() ?: return false
        val result = manager.checkSolvaVelNow(
            reminderType
        )
        return result is AddAppLimitResult.ReminderSuccess
    }
}
