/*
 * Tracks reward progress driven by ad watches on two tracks: a growth track whose stage rises with
 * each watch, loses stages after each full 24-hour window without activity, and pays trial hours
 * from a per-stage curve, and daily tasks that compare the day's ad total against a per-task
 * offset and can each be claimed once per day. Public entry points do their read-modify-write work
 * on the repository inside one Mutex, and the daily reset runs before that lock because it takes
 * the same lock itself. addAdWatchProgress updates the daily total, then every task, then the
 * growth stage. Claims grant the reward first, then save the new state, then append a capped
 * reward history entry.
 */
package app.rewards

import android.util.Log
import app.taskcenter.TaskCenterConfigLoader
import app.taskcenter.TaskCenterTasksConfig
import app.vip4.VipDurationManager
import com.talmevo.antiwithdraw.ad.core.storage.DailyAdProgressSnapshot
import com.talmevo.antiwithdraw.ad.core.storage.GrowthTaskSnapshot
import com.talmevo.antiwithdraw.ad.core.storage.TaskProgressSnapshot
import com.talmevo.antiwithdraw.ad.core.storage.TaskRewardRecordSnapshot
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * 任务管理器 - 协调成长任务、每日任务与奖励历史
 */
class TaskManager(
    private val repository: GrowthTaskRepository,
    private val adRewarder: VipDurationManager,
    private val appConfig: AppContextHolder
) {
    /**
     * Every time-based value here, including the day key, decay and claim or watch times, is read
     * from this clock, so a different Clock moves all of them together.
     */
    private val clock: Clock = SystemClock2
    /**
     * Serializes repository read-modify-write sequences across coroutines; kotlinx Mutex is not
     * reentrant, so code already inside withLock must not call resetDailyIfNeeded or another
     * locking entry point, or it will suspend forever.
     */
    private val dispatcher = Mutex()
    /**
     * Supplies only the growth task id, title and default hour cap; per-stage hours come from
     * parseRewardCurve, which falls back to GrowthRewardCurve.DEFAULT rather than to this rule.
     */
    private val defaultRewardCurve: GrowthTaskRule = DailyWatchRewards.watchPlan

    /** 衰减周期（毫秒）：超过该周期未活跃会触发衰减 */
    private val decayWindowMillis = TimeUnit.HOURS.toMillis(24)

    /** 奖励历史最大保留条数 - 防止无限增长 */
    private val maxRewardRecords = 50

    // ========== 成长任务 - 内部方法 ==========

    private val rewardCurveCache = ConcurrentHashMap<String, GrowthRewardCurve>()

    /**
     * Adds the curve's hours for each stage in the inclusive range, capping each stage separately
     * rather than the total; for example, stages 2..4 paying 1, 2 and 5 hours with a cap of 4 give
     * 1 + 2 + 4 = 7.
     */
    private fun sumClampedRewards(
        fromStageInclusive: Int,
        toStageInclusive: Int,
        curve: GrowthRewardCurve,
        maxRewardHours: Int
    ): Int {
        // A reversed range, as when claimedStage + 1 exceeds currentStage, yields 0 instead of
        // iterating.
        if (toStageInclusive < fromStageInclusive) return 0
        var total = 0
        for (stage in fromStageInclusive..toStageInclusive) {
            val rewardHours = curve.rewardHoursFor(stage).coerceAtMost(maxRewardHours)
            total += rewardHours
        }
        return total
    }

    /**
     * The decay base: the latest non-zero value of watch, claim and decay base; null when all
     * three are zero. applyDecay and decayGrowthDays both take it from here.
     */
    private fun lastActiveMillis(snapshot: GrowthTaskSnapshot): Long? = listOf(
        snapshot.lastWatchMillis,
        snapshot.lastClaimMillis,
        snapshot.lastDecayBaseMillis
    ).filter { it > 0L }.maxOrNull()

    /** 衰减成长进度（按日展示，内部按 decayWindowMillis 计算） */
    private fun applyDecay(snapshot: GrowthTaskSnapshot, nowMillis: Long): GrowthTaskSnapshot {
        var current = snapshot
        // All three times zero means a fresh snapshot, whose base becomes now and which does not
        // decay.
        val baseActive = lastActiveMillis(current) ?: nowMillis
        // Inside the window nothing decays, but a zero decay base is filled with the last activity
        // time so later loads measure from a stored value; for example, a watch at time T with
        // base 0, loaded one hour later, stores T as the base.
        if (nowMillis - baseActive < decayWindowMillis) {
            if (current.lastDecayBaseMillis == 0L && baseActive != current.lastDecayBaseMillis) {
                current = current.toBuilder()
                    .setLastDecayBaseMillis(baseActive)
                    .build()
            }
            return current
        }
        // Whole windows only: 50 hours since the base with a 24-hour window gives 2 decay steps,
        // and the remaining 2 hours are dropped because the base is moved to nowMillis below.
        val decayCount = ((nowMillis - baseActive) / decayWindowMillis).toInt()
        if (decayCount <= 0) return current
        val curve = parseRewardCurve(current)
        // The curve maps the stage and the number of decay steps to the stage that remains, and
        // applies the same mapping to the claimed stage.
        val newCurrent = curve.remainingHours(current.currentStage, decayCount)
        // Capping claimed at the new current keeps claimedStage <= currentStage, so pending stages
        // stay non-negative and decay never creates a claimable reward.
        val newClaimed = curve.remainingHours(current.claimedStage, decayCount)
            .coerceAtMost(newCurrent)
        // When decayGrowthDays passes a computed time, that time becomes the stored base even if
        // it lies after the real clock, and later loads measure elapsed time from it.
        return current.toBuilder()
            .setCurrentStage(newCurrent)
            .setClaimedStage(newClaimed)
            .setLastDecayBaseMillis(nowMillis)
            .build()
    }

    /** 构建成长任务展示状态 */
    private fun buildGrowthStatus(snapshot: GrowthTaskSnapshot): GrowthTaskState {
        val curve = parseRewardCurve(snapshot)
        // A positive per-snapshot override replaces the default cap; zero or negative means no
        // override.
        val maxRewardHours = if (snapshot.maxRewardHoursOverride > 0) {
            snapshot.maxRewardHoursOverride
        } else {
            defaultRewardCurve.maxRewardHours
        }
        val pendingStages = (snapshot.currentStage - snapshot.claimedStage).coerceAtLeast(0)
        val currentRewardHours = if (snapshot.currentStage > 0) {
            curve.rewardHoursFor(snapshot.currentStage).coerceAtMost(maxRewardHours)
        } else {
            0
        }
        // The next threshold is the first configured curve stage above the current one, or current
        // + 1 (at least 1) when the curve lists no higher stage.
        val nextStageReward = curve.stages
            .firstOrNull { it.stage > snapshot.currentStage }
            ?.stage
            ?: (snapshot.currentStage + 1).coerceAtLeast(1)
        val nextRewardHours = curve.rewardHoursFor(nextStageReward).coerceAtMost(maxRewardHours)
        // At the cap, when both the current and next stage pay at least maxRewardHours, the
        // threshold and reward stay at the current stage; with a cap of 4 and both stages paying
        // 4, the state reports the current stage and 4 hours.
        val nextStage = if (currentRewardHours >= maxRewardHours && nextRewardHours >= maxRewardHours) {
            snapshot.currentStage
        } else {
            nextStageReward
        }
        val nextReward = if (currentRewardHours >= maxRewardHours && nextRewardHours >= maxRewardHours) {
            currentRewardHours
        } else {
            nextRewardHours
        }
        // Pending hours use the same clamped sum as claimGrowthReward, so the displayed pending
        // amount matches what a claim would grant.
        val pendingRewardHours = if (pendingStages <= 0) {
            0
        } else {
            sumClampedRewards(
                fromStageInclusive = snapshot.claimedStage + 1,
                toStageInclusive = snapshot.currentStage,
                curve = curve,
                maxRewardHours = maxRewardHours
            )
        }
        // The persisted lifetime total wins whenever it is positive; only a zero total is rebuilt
        // from stages 1..claimedStage, which after decay reflects the reduced claimed stage.
        val claimedRewardHours = snapshot.lifetimeClaimedRewardHours.takeIf { it > 0 }
            ?: if (snapshot.claimedStage > 0) {
                sumClampedRewards(
                    fromStageInclusive = 1,
                    toStageInclusive = snapshot.claimedStage,
                    curve = curve,
                    maxRewardHours = maxRewardHours
                )
            } else {
                0
            }
        // lifetime 计数优先使用持久化值，若缺失则降级为当前阶段值
        val lifetimeWatchCount = snapshot.lifetimeWatchCount.takeIf { it > 0 } ?: snapshot.currentStage
        return GrowthTaskState(
            rule = defaultRewardCurve,
            currentStage = snapshot.currentStage,
            claimedStage = snapshot.claimedStage,
            pendingStages = pendingStages,
            currentStageRewardHours = currentRewardHours,
            nextStageRewardHours = nextReward,
            nextStageThreshold = nextStage,
            pendingRewardHours = pendingRewardHours,
            claimedRewardHours = claimedRewardHours,
            maxRewardHours = maxRewardHours,
            totalWatchCount = lifetimeWatchCount,
            isAtCap = currentRewardHours >= maxRewardHours && nextRewardHours >= maxRewardHours
        )
    }

    /**
     * 领取成长任务奖励
     * 奖励为体验时长（小时）
     */
    suspend fun claimGrowthReward(): RewardResult {
        return dispatcher.withLock {
            val now = clock.millis()
            // Loading applies decay and may save the snapshot before the pending check, so a claim
            // made after long inactivity sees the decayed stages.
            val snapshot = loadGrowthSnapshot(now)
            // Nothing pending returns Idle without touching the reward or the stored snapshot.
            if (snapshot.currentStage <= snapshot.claimedStage) return@withLock RewardResult.Idle
            val pendingStages = snapshot.currentStage - snapshot.claimedStage

            val curve = parseRewardCurve(snapshot)
            val maxRewardHours = if (snapshot.maxRewardHoursOverride > 0) {
                snapshot.maxRewardHoursOverride
            } else {
                defaultRewardCurve.maxRewardHours
            }
            val rewardHours = sumClampedRewards(
                fromStageInclusive = snapshot.claimedStage + 1,
                toStageInclusive = snapshot.currentStage,
                curve = curve,
                maxRewardHours = maxRewardHours
            )
            // A sum of zero or less, for example a curve paying 0 hours for every pending stage,
            // is reported as Failed and nothing is granted.
            if (rewardHours <= 0) {
                Log.e(TAG, "成长任务奖励计算异常，pendingStages=$pendingStages")
                return@withLock RewardResult.Failed
            }
            val reward = TaskReward.Duration(hours = rewardHours)

            // The reward is granted before the snapshot is written, so a failed grant leaves
            // claimedStage unchanged and the same stages remain claimable.
            val granted = grantReward(reward)

            if (granted) {
                // 更新领取后的阶段与领取时间
                val updatedSnapshot = snapshot.toBuilder()
                    .setClaimedStage(snapshot.currentStage)
                    .setLastClaimMillis(now)
                    .setLastDecayBaseMillis(now)
                    .setLifetimeClaimedRewardHours(snapshot.lifetimeClaimedRewardHours + rewardHours)
                    .build()

                repository.saveGrowthTaskSnapshot(updatedSnapshot)

                // 记录奖励历史
                recordRewardHistory(
                    taskId = defaultRewardCurve.id,
                    taskTitle = defaultRewardCurve.title,
                    category = RewardCategory.GROWTH,
                    reward = reward,
                    timestampMillis = now
                )

                RewardResult.Success(reward)
            } else {
                Log.e(TAG, "成长任务奖励发放失败")
                RewardResult.Failed
            }
        }
    }

    // ========== 每日任务 - 公开API ==========

    /**
     * 领取每日任务奖励（观看N次获得奖励）
     */
    suspend fun claimDailyTask(task: Task): RewardResult {
        // Runs before withLock because resetDailyIfNeeded takes the same non-reentrant mutex; a
        // day change therefore resets progress before this claim reads it.
        resetDailyIfNeeded()
        return dispatcher.withLock {
            val now = clock.millis()
            // A task without stored progress yields Idle, while an already claimed task yields
            // Loading, so callers can tell the two apart.
            val progress = repository.getTaskProgress(task.id)

            // 检查任务进度是否存在
            if (progress == null) return@withLock RewardResult.Idle

            // 检查任务是否被完成
            if (progress.currentProgress < task.requiredProgress) {
                Log.w(TAG, "任务 ${task.id} 未完成: ${progress.currentProgress}/${task.requiredProgress}")
                return@withLock RewardResult.Idle
            }

            // 检查是否已经领取过
            if (progress.claimed) {
                Log.w(TAG, "任务 ${task.id} 已领取")
                return@withLock RewardResult.Loading
            }

            // 发放奖励
            val granted = grantReward(task.reward)

            if (granted) {
                // 更新任务progress - 标记为已领取
                // 注意：不清零进度，保留currentProgress作为历史记录
                val updatedProgress = progress.toBuilder()
                    .setClaimed(true)
                    .setClaimTimeMillis(now)
                    .build()

                repository.saveTaskProgress(updatedProgress)

                // 记录奖励历史
                recordRewardHistory(
                    taskId = task.id,
                    taskTitle = task.title,
                    category = RewardCategory.DAILY,
                    reward = task.reward,
                    timestampMillis = now
                )

                RewardResult.Success(task.reward)
            } else {
                Log.e(TAG, "任务 ${task.id} 奖励发放失败")
                RewardResult.Failed
            }
        }
    }

    /**
     * 加载每日任务配置（按优先级读取）：
     * 1. 优先读取 SharedPreferences 中的配置
     * 2. 配置缺失或解析失败时回退本地默认阶梯
     */
    fun loadDailyTasks(): List<Task> {
        // 尝试从缓存读取（快速路径）
        val redirectedContext = appConfig.appContext
        val prefs = TaskCenterConfigLoader.getPreferences(redirectedContext)

        // A missing or blank config clears the parse cache and returns null, which falls through
        // to DailyWatchRewards.watchTiers.
        val config = prefs.getString("task_center_daily_tasks_json", null)
            .orEmpty()
            .let { json ->
                if (json.isBlank()) {
                    // 无配置时清除解析缓存
                    TaskCenterConfigLoader.cachedVersion = null
                    TaskCenterConfigLoader.cachedTasks = null
                    return@let null
                }
                // 快速路径：配置未变化时跳过重复解析
                val version = prefs.getString("task_center_daily_tasks_version", "").orEmpty()
                // cachedVersion holds the raw JSON text, not the version preference, so the cache
                // is hit only when the stored JSON is identical; the version string is passed
                // through unchanged.
                val cachedVersion = TaskCenterConfigLoader.cachedVersion
                val cachedTasks = TaskCenterConfigLoader.cachedTasks
                if (cachedVersion == json && cachedTasks != null) {
                    return@let TaskCenterTasksConfig(version = version, tasks = cachedTasks)
                }

                // A parse exception is logged, clears both cache fields and becomes null, so a bad
                // config also falls back to the local tiers.
                runCatching {
                    val parsed = TaskCenterConfigLoader.parseTasks(json)
                    // 更新缓存
                    TaskCenterConfigLoader.cachedVersion = json
                    TaskCenterConfigLoader.cachedTasks = parsed
                    TaskCenterTasksConfig(version = version, tasks = parsed)
                }.onFailure { error ->
                    Log.e("TaskCenterConfig", "解析每日任务配置失败，将使用本地模板", error)
                    // 解析失败时清除缓存
                    TaskCenterConfigLoader.cachedVersion = null
                    TaskCenterConfigLoader.cachedTasks = null
                }.getOrNull()
            }
        // 回退默认配置
        return config?.tasks ?: DailyWatchRewards.watchTiers
    }

    // ========== 成长任务 - 公开API ==========

    /**
     * 衰减成长任务天数
     * @param days 需要衰减的天数
     */
    suspend fun decayGrowthDays(days: Int) {
        // Zero or negative days do nothing, and a missing snapshot is left missing rather than
        // created.
        if (days <= 0) return
        dispatcher.withLock {
            val snapshot = repository.getGrowthTaskSnapshot() ?: return@withLock
            val baseActive = lastActiveMillis(snapshot) ?: clock.millis()
            // Decay runs at an instant exactly days windows after the last activity; with base T
            // and days = 2, applyDecay sees T + 48h and computes decayCount = 2.
            val maxBaseMillis = baseActive + decayWindowMillis * days.toLong()
            val updated = applyDecay(snapshot, maxBaseMillis)
            // Saves only when decay changed something, so a call that removes no stages writes
            // nothing.
            if (updated != snapshot) {
                repository.saveGrowthTaskSnapshot(updated)
            }
        }
    }

    // ========== 每日任务 - 内部方法 ==========

    /**
     * 同步任务进度（根据广告总进度和任务偏移量）
     * 注意：必须设置progressDate，否则progress的date字段会为空字符串
     */
    private suspend fun syncTaskProgress(tasks: List<Task>, todayKey: String, totalWatchedCount: Int) {
        // Takes no lock itself; every caller here already holds dispatcher.
        tasks.forEach { task ->
            val progress = repository.getTaskProgress(task.id)
            
            // 检查任务进度是否存在
            val needsInit = progress == null
            
            // A new task starts at the day's current total, so ads watched before it appeared do
            // not count; with an offset of 5, a later total of 8 gives progress 3.
            if (needsInit) {
                // 新任务：初始化进度并设置偏移量
                val newProgress = TaskProgressSnapshot.newBuilder()
                    .setTaskId(task.id)
                    .setCurrentProgress(0)
                    .setClaimed(false)
                    .setProgressDate(todayKey)
                    .setProgressOffset(totalWatchedCount)
                    .build()
                
                repository.saveTaskProgress(newProgress)
            } else {
                // 任务已存在，只检查progressDate字段，确保不为空
                if (progress.progressDate.isNullOrBlank()) {
                    val updatedProgress = progress.toBuilder()
                        .setProgressDate(todayKey)
                        .build()
                    repository.saveTaskProgress(updatedProgress)
                }
            }
        }
    }

    /**
     * 强制重置每日任务进度（用于测试和调试）
     * 清除所有每日任务的进度和偏移量，从头开始计算
     */
    suspend fun forceResetDaily() {
        // Order matters: stored progress is zeroed with offset 0 first, missing tasks are then
        // created with offset 0, and finally the day total is set to 0, so every offset matches
        // the new total.
        dispatcher.withLock {
            val todayKey = todayKey()

            // 重置所有任务的进度
            resetTaskProgressForDate(todayKey)

            // 重置每日广告进度
            syncTaskProgress(loadDailyTasks(), todayKey, totalWatchedCount = 0)
            repository.updateDailyAdProgress(
                DailyAdProgressSnapshot.newBuilder()
                    .setDate(todayKey)
                    .setTotalWatchedCount(0)
                    .build()
            )

            Log.i(TAG, "[Debug] 强制重置每日任务: $todayKey")
        }
    }

    /**
     * 获取所有任务状态
     */
    suspend fun getTaskStatuses(): List<TaskState> {
        resetDailyIfNeeded()
        return dispatcher.withLock {
            val tasks = loadDailyTasks()
            val todayKey = todayKey()
            val dailyProgress = repository.getDailyAdProgress()
            // A stored total from another day counts as 0 for newly created tasks.
            val totalWatchedCount = dailyProgress?.takeIf { it.date == todayKey }?.totalWatchedCount ?: 0

            // 确保所有任务progress已初始化（新任务立即生效）
            syncTaskProgress(tasks, todayKey, totalWatchedCount)

            // Progress is read again after syncing, so tasks created just above report 0 instead
            // of null.
            tasks.map { task ->
                val progress = repository.getTaskProgress(task.id)
                val currentProgress = progress?.currentProgress ?: 0

                TaskState(
                    task = task,
                    currentProgress = currentProgress,
                    isCompleted = currentProgress >= task.requiredProgress,
                    isClaimed = progress?.claimed ?: false,
                    canClaim = currentProgress >= task.requiredProgress && !(progress?.claimed ?: false)
                )
            }
        }
    }

    /**
     * 加载成长任务快照（应用衰减并回填 lifetime 字段）
     */
    suspend fun loadGrowthSnapshot(nowMillis: Long): GrowthTaskSnapshot {
        // A fresh snapshot starts with the decay base at nowMillis, so it does not decay
        // immediately; such a snapshot passes decay and backfill unchanged and is not saved by
        // this call.
        val baseSnapshot = repository.getGrowthTaskSnapshot() ?: GrowthTaskSnapshot.newBuilder()
            .setTaskId(defaultRewardCurve.id)
            .setCurrentStage(0)
            .setClaimedStage(0)
            .setLastWatchMillis(0L)
            .setLastClaimMillis(0L)
            .setLastDecayBaseMillis(nowMillis)
            .setMaxRewardHoursOverride(0)
            .setRewardCurveConfig("")
            .setLifetimeWatchCount(0)
            .setLifetimeClaimedRewardHours(0)
            .build()
        // Takes no lock; claimGrowthReward, getGrowthStatus and recordAdWatch call it while
        // holding dispatcher.
        val decayedSnapshot = applyDecay(baseSnapshot, nowMillis)
        var updatedSnapshot = decayedSnapshot

        // lifetime 计数回填：累计观看次数不低于当前成长阶段
        val backfilledLifetimeWatchCount = max(
            decayedSnapshot.lifetimeWatchCount,
            decayedSnapshot.currentStage
        )
        val curve = parseRewardCurve(decayedSnapshot)
        val maxRewardHours = decayedSnapshot.maxRewardHoursOverride.takeIf { it > 0 }
            ?: defaultRewardCurve.maxRewardHours
        // lifetime 累计领取小时数回填：不低于已领取阶段对应的奖励小时数之和
        val backfilledLifetimeClaimedRewardHours = max(
            decayedSnapshot.lifetimeClaimedRewardHours,
            if (decayedSnapshot.claimedStage > 0) {
                sumClampedRewards(
                    fromStageInclusive = 1,
                    toStageInclusive = decayedSnapshot.claimedStage,
                    curve = curve,
                    maxRewardHours = maxRewardHours
                )
            } else {
                0
            }
        )
        if (backfilledLifetimeWatchCount != decayedSnapshot.lifetimeWatchCount
            || backfilledLifetimeClaimedRewardHours != decayedSnapshot.lifetimeClaimedRewardHours
        ) {
            // 仅在 lifetime 字段需要修正时重建快照
            val backfilledBuilder = decayedSnapshot.toBuilder()
                .setLifetimeWatchCount(backfilledLifetimeWatchCount)
                .setLifetimeClaimedRewardHours(backfilledLifetimeClaimedRewardHours)
            updatedSnapshot = backfilledBuilder.build()
        }

        // 衰减或回填改变了快照时落库
        if (decayedSnapshot != baseSnapshot || updatedSnapshot != decayedSnapshot) {
            repository.saveGrowthTaskSnapshot(updatedSnapshot)
        }
        return updatedSnapshot
    }

    /**
     * 获取成长任务状态
     */
    suspend fun getGrowthStatus(): GrowthTaskState {
        return dispatcher.withLock {
            val now = clock.millis()
            val snapshot = loadGrowthSnapshot(now)
            buildGrowthStatus(snapshot)
        }
    }

    /**
     * 获取奖励历史记录
     * 从仓库读取并转换为领域模型
     */
    suspend fun getRewardHistory(): List<TaskRewardRecord> {
        // Reads without the mutex; the warning is logged only, and this read returns every stored
        // record.
        val snapshotRecords = repository.getRewardHistory()
        // 如果记录数超过上限，给出警告（正常不应该超过maxRewardRecords）
        if (snapshotRecords.size > maxRewardRecords) {
            Log.w(TAG, "奖励记录超过上限(${snapshotRecords.size})，写入时会裁剪为 ${maxRewardRecords} 条")
        }
        return snapshotRecords.map { snapshot ->
            TaskRewardRecord(
                id = snapshot.recordId,
                taskId = snapshot.taskId,
                taskTitle = snapshot.taskTitle,
                category = runCatching {
                    // An unknown or renamed category string maps to DAILY instead of throwing.
                    app.rewards.RewardCategory.valueOf(snapshot.taskCategory)
                }.getOrDefault(RewardCategory.DAILY),
                reward = if (snapshot.rewardHours > 0) {
                    TaskReward.Duration(hours = snapshot.rewardHours.toInt())
                } else if (snapshot.rewardCount > 0) {
                    TaskReward.Count(
                        featureId = if (snapshot.rewardFeatureId.isNullOrBlank()) {
                            snapshot.taskId
                        } else {
                            snapshot.rewardFeatureId
                        },
                        amount = snapshot.rewardCount
                    )
                } else {
                    TaskReward.Duration(hours = 0)
                },
                timestampMillis = snapshot.timestampMillis
            )
        }
    }

    // ========== 成长/每日/历史 - 内部操作 ==========

    /**
     * 发放奖励：延长体验时长 / 增加任务奖励次数
     * 返回是否发放成功，异常时返回 false
     */
    private suspend fun grantReward(reward: TaskReward): Boolean {
        // Any Exception thrown by either grant path is logged and turned into false, so callers
        // report Failed and keep their stored state unchanged.
        return try {
            when (reward) {
                is TaskReward.Duration -> {
                    adRewarder.extendTrial(hours = reward.hours)
                }
                is TaskReward.Count -> {
                    // 累加任务奖励次数
                    repository.incrementTaskRewardCount(reward.featureId, reward.amount)
                }
            }
            true
        } catch (e: Exception) {
            Log.e(TAG, "发放奖励失败", e)
            false
        }
    }

    /**
     * 记录广告观看总进度（同时更新成长任务和每日任务进度）
     * 用于统一入口调用
     * @return 当日累计观看次数
     */
    suspend fun addAdWatchProgress(count: Int): Int {
        resetDailyIfNeeded()
        return dispatcher.withLock {
            val todayKey = todayKey()

            val nowMillis = clock.millis()
            val snapshot = repository.getDailyAdProgress()
                ?: DailyAdProgressSnapshot.newBuilder()
                    .setDate(todayKey)
                    .setTotalWatchedCount(0)
                    .build()
            // A stored total from another day restarts at 0; for example, a snapshot dated
            // yesterday holding 7, plus count 2, gives a new total of 2.
            val oldTotal = if (snapshot.date == todayKey) snapshot.totalWatchedCount else 0
            val newTotal = oldTotal + count
            val updated = snapshot.toBuilder()
                .setDate(todayKey)
                .setTotalWatchedCount(newTotal)
                .build()
            repository.updateDailyAdProgress(updated)

            val tasks = loadDailyTasks()
            // Tasks first seen here get oldTotal as their offset, so the ads in this call still
            // count toward them; with oldTotal 3 and count 2, such a task reaches progress 2.
            syncTaskProgress(tasks, todayKey, totalWatchedCount = oldTotal)
            tasks.forEach { task ->
                val progress = repository.getTaskProgress(task.id)
                    ?: TaskProgressSnapshot.newBuilder()
                        .setTaskId(task.id)
                        .setProgressDate(todayKey)
                        .setProgressOffset(oldTotal)
                        .setCurrentProgress(0)
                        .setClaimed(false)
                        .build()

                // Progress is the total minus the offset, kept in [0, requiredProgress]; with
                // required 5, offset 0 and a new total of 7, progress stays at 5.
                val taskProgress = (newTotal - progress.progressOffset).coerceAtLeast(0).coerceAtMost(task.requiredProgress)
                val updatedProgress = progress.toBuilder()
                    .setCurrentProgress(taskProgress)
                    .setProgressDate(if (progress.progressDate.isNullOrEmpty()) todayKey else progress.progressDate)
                    .setLastUpdateMillis(nowMillis)
                    .build()
                repository.saveTaskProgress(updatedProgress)
            }

            // The growth stage advances by the same count inside the same lock, so the daily and
            // growth tracks move together.
            recordAdWatch(count, nowMillis)
            Log.i(TAG, "广告观看进度 +$count，总计: $newTotal")
            newTotal
        }
    }

    /**
     * 记录奖励历史 - 写入后保留最新上限条记录
     */
    private suspend fun recordRewardHistory(
        taskId: String,
        taskTitle: String,
        category: RewardCategory,
        reward: TaskReward,
        timestampMillis: Long
    ) {
        // Failures are logged and swallowed, so a history write error never turns an already
        // granted reward into a failed claim.
        try {
            val builder = TaskRewardRecordSnapshot.newBuilder()
                .setRecordId(UUID.randomUUID().toString())
                .setTaskId(taskId)
                .setTaskTitle(taskTitle)
                .setTaskCategory(category.name)
                .setTimestampMillis(timestampMillis)
            when (reward) {
                is TaskReward.Duration -> {
                    // Exactly one of hours or count is set and the other is zeroed, which is the
                    // split getRewardHistory relies on when it rebuilds the reward type.
                    builder.setRewardHours(reward.hours.toLong())
                        .setRewardCount(0)
                        .clearRewardFeatureId()
                }
                is TaskReward.Count -> {
                    builder.setRewardHours(0L)
                        .setRewardCount(reward.amount)
                        .setRewardFeatureId(reward.featureId)
                }
            }
            val record = builder.build()
            // The cap of maxRewardRecords is passed along; how many records are kept is up to
            // appendRewardHistory.
            repository.appendRewardHistory(record, maxRewardRecords)
        } catch (e: Exception) {
            Log.e(TAG, "记录奖励历史失败 - taskId=$taskId", e)
        }
    }

    /**
     * 重置任务进度 - 为指定日期初始化任务偏移量
     */
    private suspend fun resetTaskProgressForDate(todayKey: String) {
        // Resets every stored progress record, including records of tasks no longer in the config,
        // with offset 0 to match the day total, which is reset to 0 as well.
        val existingProgress = repository.getAllTaskProgress()
        existingProgress.forEach { progress ->
            val resetProgress = progress.toBuilder()
                .setCurrentProgress(0)
                .setClaimed(false)
                .setClaimTimeMillis(0)
                .setLastUpdateMillis(0)
                .setProgressDate(todayKey)
                .setProgressOffset(0)
                .build()
            repository.saveTaskProgress(resetProgress)
        }
    }

    /**
     * 重置每日任务（如果新的一天开始）
     */
    private suspend fun resetDailyIfNeeded() {
        val todayKey = todayKey()

        val snapshot = repository.getDailyAdProgress()

        // Unlocked fast path: when the stored date already matches today, no lock is taken.
        if (snapshot?.date != todayKey) {
            dispatcher.withLock {
                    // Re-read under the lock so that, when several callers see a stale date at
                    // once, only the first resets and the rest return.
                    val latest = repository.getDailyAdProgress()
                    if (latest?.date == todayKey) return@withLock

                // 重置任务进度并重新初始化每日广告进度
                resetTaskProgressForDate(todayKey)
                // Missing tasks are created with offset 0 before the day total is reset, so
                // offsets agree with the new zero total.
                syncTaskProgress(loadDailyTasks(), todayKey, totalWatchedCount = 0)
                val resetProgress = DailyAdProgressSnapshot.newBuilder()
                    .setDate(todayKey)
                    .setTotalWatchedCount(0)
                    .build()
                repository.updateDailyAdProgress(resetProgress)
                Log.i(TAG, "每日任务已重置: $todayKey")
            }
        }
    }

    // ========== 工具函数 ==========

    /**
     * 解析成长任务奖励曲线
     * - 优先解析 rewardCurveConfig JSON
     * - 兜底为默认曲线
     */
    private fun parseRewardCurve(snapshot: GrowthTaskSnapshot): GrowthRewardCurve {
        val raw = snapshot.rewardCurveConfig.orEmpty()
        if (raw.isBlank()) return GrowthRewardCurve.DEFAULT
        // The cache is keyed by the raw JSON and also stores DEFAULT for configs that fail to
        // parse, so each distinct string is parsed at most once.
        rewardCurveCache[raw]?.let { return it }

        var parsed: GrowthRewardCurve? = null
        try {
            val stages = mutableListOf<GrowthStageReward>()
            // Expected shape is an object with a stages array of {stage, hours} items; missing or
            // non-positive values become -1 or are skipped, and a config with no valid entry uses
            // DEFAULT.
            val stagesJson = JSONObject(raw).optJSONArray("stages")
            if (stagesJson != null) {
                for (i in 0 until stagesJson.length()) {
                    val item = stagesJson.optJSONObject(i) ?: continue
                    val stage = item.optInt("stage", -1)
                    val hours = item.optInt("hours", -1)
                    if (stage > 0 && hours > 0) {
                        stages.add(GrowthStageReward(stage = stage, hours = hours))
                    }
                }
                if (stages.isNotEmpty()) {
                    parsed = GrowthRewardCurve(stages = stages)
                }
            }
        } catch (e: Exception) {
            // 解析失败时使用默认曲线
        }

        val curve = parsed ?: GrowthRewardCurve.DEFAULT
        rewardCurveCache[raw] = curve
        return curve
    }

    /**
     * 获取今日key
     */
    private fun todayKey(): String {
        // Uses the default time zone, so the day key changes at local midnight; MONTH is
        // zero-based, hence the + 1 to get eight digits of year, month and day.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = clock.millis()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return String.format("%04d%02d%02d", year, month, day)
    }

    /**
     * 记录成长任务观看（内部方法）
     * 增加阶段与观看次数，并更新观看时间与衰减基准时间
     */
    private suspend fun recordAdWatch(count: Int, nowMillis: Long) {
        // Decay is applied before the count is added, so a watch after long inactivity raises the
        // already reduced stage.
        val latestSnapshot = loadGrowthSnapshot(nowMillis)
        val updatedSnapshot = latestSnapshot.toBuilder()
            .setCurrentStage(latestSnapshot.currentStage + count)
            .setLifetimeWatchCount(latestSnapshot.lifetimeWatchCount + count)
            .setLastWatchMillis(nowMillis)
            .setLastDecayBaseMillis(nowMillis)
            .build()
        repository.saveGrowthTaskSnapshot(updatedSnapshot)
    }

    /**
     * Wall-clock time, so changing the device clock shifts the day key, decay and recorded times.
     */
    object SystemClock2 : Clock {
        override fun millis(): Long = System.currentTimeMillis()
    }

    /**
     * The only time source of the class; implementations return epoch milliseconds, which all
     * window and day calculations assume.
     */
    interface Clock {
        fun millis(): Long
    }

    private companion object {
        private const val TAG = "TaskManager"
    }

}
