/*
 * Decides whether a feature may be used now, and on consume calls records the use in a
 * per-feature, per-tier daily usage store. Each call runs under one mutex and passes through
 * ordered gates: session tier, a cached device-safety check with a root-only consent exception for
 * VIP, an optional fallback callback, the remote feature config, then cooldown and daily quota
 * from the matching rule. Check calls never add a use, while consume calls advance the stored
 * count or timestamp. Usage days come from the clock shifted back by the rule's reset offset, so
 * quotas roll over at that offset past midnight.
 */
package solvavel

import accessmode.AccessModeMapper
import accessmode.VipAccessMode
import android.content.Context
import android.util.Log
import app.security.SecurityChecker
import app.elrerio.ElreRio
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import membership.LegacySessionSource
import java.util.Calendar

/**
 * The two optional callbacks are hooks: a non-null result from either is returned in place of the
 * manager's own answer at that step.
 */
class SolvaVelManager(
    context: Context,
    private val configSource: AppConfigSource,
    private val quotaProvider: LegacySessionSource,
    private val usageStore: UsageStore,
    private val fallbackCheck: (suspend (ReminderType, Long) -> AddAppLimitResult?)?,
    private val recordCallback: (suspend (ReminderType, Long, Boolean) -> AddAppLimitResult?)?
) {
    private val context: Context = context
    /**
     * Serializes check and consume so reading, comparing and saving a usage record cannot
     * interleave between coroutines; kotlinx Mutex is not reentrant, so code inside the lock must
     * not call the locked wrappers.
     */
    private val lock = Mutex()
    /**
     * Holds only the root-risk consent flag, written by acceptRootRiskConsent and read when root
     * is the sole detection.
     */
    private val prefs = context.applicationContext.getSharedPreferences("vip_risk_consent", 0)

    suspend fun checkSolvaVelNow(feature: ReminderType): AddAppLimitResult {
        return checkSolvaVel(feature, ElreRio.now())
    }

    /**
     * Written asynchronously with apply and never cleared here; it only matters for VIP sessions
     * where root is the only finding.
     */
    fun acceptRootRiskConsent() {
        prefs.edit().putBoolean("root_risk_consent_accepted", true).apply()
    }

    suspend fun consumeSolvaVelNow(feature: ReminderType): AddAppLimitResult {
        return consumeSolvaVel(feature, ElreRio.now())
    }

    suspend fun checkSolvaVel(feature: ReminderType, nowMillis: Long): AddAppLimitResult {
        return lock.withLock {
            evaluateAccess(feature, nowMillis, consume = false)
        }
    }

    suspend fun consumeSolvaVel(feature: ReminderType, nowMillis: Long): AddAppLimitResult {
        return lock.withLock {
            evaluateAccess(feature, nowMillis, consume = true)
        }
    }

    /**
     * Returns at the first gate that decides, and consume=true is the only way the use count or
     * last-use time advances. Takes no lock itself, so direct callers get no protection against
     * concurrent updates.
     */
    suspend fun evaluateAccess(feature: ReminderType, nowMillis: Long, consume: Boolean): AddAppLimitResult {
        // 1. 获取当前用户会话
        val session = quotaProvider.session
        // Only a non-expired session at level 2 counts as VIP; every other session is evaluated as
        // FREE.
        val tier = if (session.level == 2 && !session.isExpired) {
            VipMemberTier.VIP
        } else {
            VipMemberTier.FREE
        }
        
        // 2. 环境安全检查
        val debuggable = SecurityChecker.isDebuggable(context)
        val currentTime = System.currentTimeMillis()
        // Detection results are cached in SecurityChecker's shared fields for 10 seconds: a call 4
        // s after the last full scan reuses enabled, while one 12 s after rescans and refreshes
        // both fields.
        val safe = run {
            if (currentTime - SecurityChecker.lastCheckTime < 10000) {
                SecurityChecker.enabled
            } else {
                // A tracer counts as unsafe only when the app is not debuggable.
                val isUnsafe = SecurityChecker.isRooted() ||
                        SecurityChecker.isXposedDetected() ||
                        SecurityChecker.isFridaDetected() ||
                        (!debuggable && SecurityChecker.isTracerAttached())
                val isSafe = !isUnsafe
                SecurityChecker.lastCheckTime = currentTime
                SecurityChecker.enabled = isSafe
                if (!isSafe) {
                    Log.w("SecurityChecker", "检测到不安全环境，VIP 功能已禁用")
                }
                isSafe
            }
        }
        
        // Each detector is rerun because the cached flag does not say which one fired, and only a
        // root-only finding gets special handling.
        if (!safe) {
            val d = SecurityChecker.isDebuggable(context)
            val isRooted = SecurityChecker.isRooted()
            val isXposed = SecurityChecker.isXposedDetected()
            val isFrida = SecurityChecker.isFridaDetected()
            val isTracer = if (!d && SecurityChecker.isTracerAttached()) true else false
            
            // 仅检测到 root 时，VIP 用户在同意风险后仍可使用
            if (isRooted && !isXposed && !isFrida && !isTracer) {
                // Free sessions on a rooted device fall through to EnvironmentRisk; VIP sessions
                // get RootDetected until consent is recorded.
                if (tier == VipMemberTier.VIP) {
                    return if (prefs.getBoolean("root_risk_consent_accepted", false)) {
                        AddAppLimitResult.ReminderSuccess(null)
                    } else {
                        AddAppLimitResult.RootDetected
                    }
                }
            }
            Log.w("SolvaVelManager", "检测到不安全环境，已拦截功能访问: $feature")
            return AddAppLimitResult.EnvironmentRisk
        }
        
        // 3. VIP 用户直接放行
        if (tier == VipMemberTier.VIP) {
            // VIP sessions on a safe device skip fallback, config, cooldown and quota entirely.
            return AddAppLimitResult.ReminderSuccess(null)
        }
        
        // 4. 外部兜底检查
        fallbackCheck?.let { cb ->
            val res = cb.invoke(feature, nowMillis)
            // A non-null fallback answer is returned before the remote config is read; null lets
            // evaluation continue.
            if (res != null) return res
        }

        // 5. 读取远程配置
        val config = configSource.getConfig()
        // Ids match case-insensitively, and the first entry wins if the config lists an id twice.
        val featureConfig = config.vipFeatures.find { it.id.equals(feature.id, ignoreCase = true) }
        
        val featureAccess = featureConfig?.let { fc ->
            val rules = fc.accessRules.mapNotNull { r ->
                val level = r.membershipLevel
                // Rules with a blank membershipLevel are dropped, so they can never match a tier.
                val validLevel = if (level.isBlank()) null else level
                if (validLevel == null) null else SolvaVelRule(
                    validLevel,
                    AccessModeMapper.toModeConstant(r.mode),
                    r.dailyQuota,
                    r.cooldownSeconds,
                    r.resetOffsetMinutes
                )
            }
            VipFeaturePolicy(
                feature,
                fc.requiresVip,
                fc.enabled,
                rules
            )
        }
        
        // A feature absent from the config yields MembershipOnly for the free sessions that reach
        // this point.
        if (featureAccess == null) {
            return when (feature) {
                ReminderType.ANTI_REVOKE, ReminderType.DISAPPEARING_REMINDER, ReminderType.TAKEPRIVATE_REMINDER, ReminderType.DETAILED_REVOKE_RECORD -> 
                    if (tier == VipMemberTier.VIP) AddAppLimitResult.ReminderSuccess(null) else AddAppLimitResult.MembershipOnly
                else -> AddAppLimitResult.MembershipOnly
            }
        }
        
        if (!featureAccess.enabled) {
            return AddAppLimitResult.MembershipOnly
        }
        
        // The tier value is compared case-insensitively with each rule's level; with duplicates
        // the first listed rule applies.
        val rule = featureAccess.rules.find { it.membershipLevel.equals(tier.value, ignoreCase = true) }
        
        // With no rule for the tier, requiresVip alone decides, so a free session gets unmetered
        // success when it is false.
        if (rule == null) {
            return if (tier == VipMemberTier.VIP) {
                AddAppLimitResult.ReminderSuccess(null)
            } else if (featureAccess.requiresVip) {
                AddAppLimitResult.MembershipOnly
            } else {
                AddAppLimitResult.ReminderSuccess(null)
            }
        }
        
        // 6. 准备用量计算
        val levelKey = tier.value
        // Example: an offset of 120 minutes is 7,200,000 ms; at 01:30 the shifted time is 23:30 of
        // the previous day, so that day's record stays in use until 02:00.
        val resetOffsetMillis = (rule.resetOffsetMinutes ?: 0) * 60000L
        val shiftedCalendar = Calendar.getInstance()
        shiftedCalendar.setTimeInMillis(nowMillis - resetOffsetMillis)
        // Calendar months start at 0, hence the +1 in the eight-digit year-month-day key.
        val currentDate = String.format("%04d%02d%02d", 
            shiftedCalendar.get(Calendar.YEAR), 
            shiftedCalendar.get(Calendar.MONTH) + 1, 
            shiftedCalendar.get(Calendar.DAY_OF_MONTH))
        
        val keyPrefix = UsageStore.keyPrefix(feature.id, levelKey)
        val storedDate = usageStore.reader.read(usageStore.prefs, keyPrefix + "_date")
        val storedCount = usageStore.reader.read(usageStore.prefs, keyPrefix + "_count")
        val storedLastTs = usageStore.reader.read(usageStore.prefs, keyPrefix + "_last_ts")
        // No stored keys means no prior use. Count and timestamp must both parse, otherwise the
        // entry is cleared and a fresh record is used; a missing date with valid numbers becomes
        // an empty date, which the rollover check resets.
        val storedRecord = if (storedDate == null && storedCount == null && storedLastTs == null) {
            VipUsageRecord("", 0, 0L)
        } else {
            val count = storedCount?.toIntOrNull()
            val lastTs = storedLastTs?.toLongOrNull()
            if (count != null && lastTs != null) {
                VipUsageRecord(storedDate ?: "", count, lastTs)
            } else {
                // 记录损坏时清除并从零开始
                Log.w("VipUsageStore", "VIP 使用记录数据异常，重置: $keyPrefix")
                usageStore.clear(feature.id, levelKey)
                VipUsageRecord("", 0, 0L)
            }
        }
        var usageRecord = storedRecord
        
        val originalRecord = usageRecord
        // A record from another day restarts with zero uses and no last-use time, which also lifts
        // any cooldown carried over.
        if (usageRecord.date != currentDate) {
            usageRecord = VipUsageRecord(currentDate, 0, 0L)
        }
        // Non-null only after a day rollover; early-return paths save it so the new date persists
        // even when nothing is consumed.
        val changedRecord = if (usageRecord != originalRecord) usageRecord else null
        
        // 7. 检查冷却限制
        val cooldown = rule.cooldownSeconds ?: 0
        // Null or negative cooldowns turn the cooldown off, and a lastTimestamp of 0 means no use
        // recorded today.
        val cooldownSeconds = if (cooldown > 0) cooldown else 0
        
        if (cooldownSeconds > 0 && usageRecord.lastTimestamp > 0) {
            // Example: a 30 s cooldown with the last use 12,500 ms ago gives elapsed 12 by integer
            // division, so Throttled(18) is returned.
            val elapsedSeconds = (nowMillis - usageRecord.lastTimestamp) / 1000
            if (elapsedSeconds < cooldownSeconds) {
                changedRecord?.let { saveRecord(feature, levelKey, it) }
                val remaining = maxOf(0L, cooldownSeconds.toLong() - elapsedSeconds)
                return AddAppLimitResult.Throttled(remaining)
            }
        }
        
        return when (rule.mode) {
            VipAccessMode.UNLIMITED -> {
                // Unlimited mode keeps the count and only stamps the use time, which the cooldown
                // check reads next call.
                val updatedRecord = if (consume) VipUsageRecord.update(usageRecord, usageRecord.count, nowMillis) else usageRecord
                if (consume || updatedRecord != originalRecord) {
                    saveRecord(feature, levelKey, updatedRecord)
                }
                AddAppLimitResult.ReminderSuccess(null)
            }
            
            VipAccessMode.QUOTA -> {
                val dailyQuota = rule.dailyQuota ?: 0
                // A missing, zero or negative quota refuses the feature rather than granting
                // unlimited use.
                val quota = if (dailyQuota > 0) dailyQuota else 0
                if (quota <= 0) {
                    changedRecord?.let { saveRecord(feature, levelKey, it) }
                    return AddAppLimitResult.MembershipOnly
                }
                
                val remaining = quota - usageRecord.count
                if (remaining > 0) {
                    // Example: quota 3 with count 1 leaves remaining 2; a check reports 2 and
                    // saves only a rolled-over date, while a consume stores count 2 and reports 1.
                    val updatedRecord = if (consume) VipUsageRecord.update(usageRecord, usageRecord.count + 1, nowMillis) else usageRecord
                    if (consume || updatedRecord != originalRecord) {
                        saveRecord(feature, levelKey, updatedRecord)
                    }
                    val displayRemaining = if (consume) quota - (usageRecord.count + 1) else remaining
                    AddAppLimitResult.ReminderSuccess(maxOf(0, displayRemaining))
                } else {
                    changedRecord?.let { saveRecord(feature, levelKey, it) }
                    // With the quota spent, a non-null recordCallback answer replaces the
                    // reset-time result below.
                    recordCallback?.let { cb ->
                        val res = cb.invoke(feature, nowMillis, consume)
                        if (res != null) return res
                    }
                    
                    // 下一次额度重置时间：偏移后的次日零点
                    val resetOffsetVal = rule.resetOffsetMinutes ?: 0
                    val resetOffsetMillis2 = resetOffsetVal * 60000L
                    // The shifted time is cut to midnight, moved one day ahead, then the offset is
                    // added back; with a 120-minute offset at 01:30 this gives 02:00 the same day.
                    val c = Calendar.getInstance()
                    c.setTimeInMillis(nowMillis - resetOffsetMillis2)
                    c.set(11, 0)
                    c.set(12, 0)
                    c.set(13, 0)
                    c.set(14, 0)
                    c.add(6, 1)
                    val nextMidnight = c.getTimeInMillis() + resetOffsetMillis2
                    AddAppLimitResult.VipRequired(nextMidnight)
                }
            }
            
            // Refuses outright but still persists a rolled-over date.
            VipAccessMode.DENY -> {
                changedRecord?.let { saveRecord(feature, levelKey, it) }
                AddAppLimitResult.MembershipOnly
            }
        }
    }

    /**
     * Stores under the same feature id and tier key that the reads in evaluateAccess use.
     */
    private fun saveRecord(feature: ReminderType, levelKey: String, record: VipUsageRecord) {
        usageStore.save(feature.id, levelKey, record)
    }

    /**
     * The config feature entry reduced to the fields evaluateAccess reads, with blank-level rules
     * already removed.
     */
    data class VipFeaturePolicy(
        val featureId: ReminderType,
        val requiresVip: Boolean,
        val enabled: Boolean,
        val rules: List<SolvaVelRule>
    )

    /**
     * evaluateAccess reads a null quota, cooldown or offset as 0; mode comes from
     * AccessModeMapper.
     */
    data class SolvaVelRule(
        val membershipLevel: String,
        val mode: VipAccessMode,
        val dailyQuota: Int?,
        val cooldownSeconds: Int?,
        val resetOffsetMinutes: Int?
    )
}
