/*
 * Keeps the member's subscription state. It prefers encrypted preferences, copies legacy
 * plain-text data into them once, and fills a StateFlow from the cached JSON at construction.
 * refreshMembership fetches from ApiService on the IO dispatcher, stores the result with a
 * server-time snapshot, and publishes it; saveLogin wipes the same keys and publishes a free
 * state. The constructor and refresh both use computeState, which derives level, expiry and active
 * flags from the member list. Its clock comes from the server snapshot or, failing that, a bounded
 * wall clock, and each snapshot change is also pushed into ElreRio.snapshot with a matching mode.
 */
package membership

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import android.util.Log
import androidx.core.content.edit
import api.ApiService
import app.reminder.store.CoroutineProvider
import app.reminder.store.DefaultDispatchers as DefaultCoroutineProvider
import app.security.SecurePrefs
import app.elrerio.ElreRio
import app.elrerio.ElreRioSnapshot
import com.talmevo.antiwithdraw.network.model.MemberInfo
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import level.MemberLevel
import model.DiscoverItem

/**
 * 会员仓储实现，封装 API 访问、本地缓存与状态计算逻辑。
 * 对外的挂起操作在 IO 调度器上执行。
 *
 * 使用加密存储保护敏感的会员订阅信息。
 */
class MembershipRepositoryImpl(
    context: Context,
    private val api: ApiService,
    moshi: Moshi,
    dispatcherProvider: DefaultCoroutineProvider
) : MembershipRepository {

    /**
     * Every suspend operation below switches to dispatchers.io from this provider before touching
     * storage.
     */
    private val dispatchers: CoroutineProvider = dispatcherProvider

    private val appContext = context.applicationContext


    /**
     * This legacy store is named after the package, and it holds the migration flag even when
     * encryption is available.
     */
    private val plainPrefs = appContext.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    /**
     * When encryption is unavailable, both fields refer to the same plain store, so every read and
     * write lands there and the migration block below is skipped.
     */
    private val securePrefs: SharedPreferences = if (SecurePrefs.isEncryptionAvailable(appContext)) {
        SecurePrefs.getPreferences(appContext, "membership_secure")
    } else {
        Log.w("MembershipRepository", "加密存储不可用，使用旧版明文存储")
        plainPrefs
    }

    // ========== 数据迁移：从明文存储迁移到加密存储（仅执行一次） ==========
    init {
        // Property initializers and init blocks run in declaration order, so this migration ends
        // before the second init reads securePrefs. SharedPreferences edits update the in-memory
        // map at once, so those reads already see the copied values.
        val hasEncryption = SecurePrefs.isEncryptionAvailable(appContext)
        if (hasEncryption) {
            // 检查是否已经迁移过
            val migrationKey = "membership_migrated_to_secure_v1"
            // The done flag lives in the plain store, separate from the encrypted data it guards.
            val alreadyMigrated = plainPrefs.getBoolean(migrationKey, false)

            if (!alreadyMigrated) {
                // 检查明文存储中是否有数据需要迁移
                val oldMemberInfoJson = plainPrefs.getString("SpKeyMemberInfo", null)

                if (oldMemberInfoJson == null) {
                    // 旧数据为空，标记为已迁移（可能是新用户，从未存储过会员信息）
                    plainPrefs.edit {
                        putBoolean(migrationKey, true)
                    }
                    Log.d("MembershipRepository", "新用户，无会员数据需要迁移")
                } else {
                    // 有旧数据，执行迁移
                    try {
                        Log.d("MembershipRepository", "开始迁移旧版会员数据到加密存储")

                        // Timestamps are copied only when positive, because 0 is the read default
                        // for an absent key; the two boolean flags are copied unconditionally,
                        // defaulting to false.
                        securePrefs.edit {
                            // 迁移会员信息
                            putString("SpKeyMemberInfo", oldMemberInfoJson)

                            // 迁移同步时间戳
                            val syncTime = plainPrefs.getLong("SpKeyLastSyncTime", 0L)
                            if (syncTime > 0L) {
                                putLong("SpKeyLastSyncTime", syncTime)
                            }

                            // 迁移服务器时间快照
                            val serverTime = plainPrefs.getLong("SpKeyLastServerTime", 0L)
                            if (serverTime > 0L) {
                                putLong("SpKeyLastServerTime", serverTime)
                            }
                            val serverElapsed = plainPrefs.getLong("SpKeyLastServerElapsed", 0L)
                            if (serverElapsed > 0L) {
                                putLong("SpKeyLastServerElapsed", serverElapsed)
                            }

                            // 迁移其他会员相关标志
                            putBoolean("keyHasViped", plainPrefs.getBoolean("keyHasViped", false))
                            putBoolean("SpKeyMemberInfoSuccess", plainPrefs.getBoolean("SpKeyMemberInfoSuccess", false))
                        }

                        // 标记迁移完成（但保留旧数据作为备份）
                        plainPrefs.edit {
                            putBoolean(migrationKey, true)
                        }
                        Log.d("MembershipRepository", "旧版会员数据迁移完成（旧数据已保留作为备份）")
                    } catch (e: Exception) {
                        // The flag is written only after the copy, so a failure leaves it false
                        // and the whole copy runs again on the next construction.
                        Log.e("MembershipRepository", "会员数据迁移失败，下次启动将重试", e)
                    }
                }
            } else {
                Log.d("MembershipRepository", "会员数据已迁移到加密存储，跳过")
            }
        }
    }
    // ========== 数据迁移结束 ==========

    private val memberInfoAdapter = moshi.adapter(MemberInfo::class.java)


    /**
     * This is the single source of the current membership, written by the constructor, saveLogin
     * and a successful refreshMembership.
     */
    private val mutableState: MutableStateFlow<DiscoverItem>
    private val state: StateFlow<DiscoverItem>

    init {
        // A missing key reads as an empty string, which selects the free initial state below, and
        // a sync time of 0 becomes null.
        val stored = securePrefs.getString("SpKeyMemberInfo", "").orEmpty()
        val lastSync = securePrefs.getLong("SpKeyLastSyncTime", 0L).takeIf { it > 0L }
        // This restores the snapshot saved by the last refresh, or null when either half of it is
        // missing.
        val serverSnapshot = readServerTime()
        ElreRio.snapshot.set(serverSnapshot)
        // 无服务器时间快照时为模式 2，否则为模式 1
        ElreRio.setMode(
            if (serverSnapshot == null) 2 else 1,
            "hydrate"
        )
        // 构造初始状态，若无数据则视为免费用户
        val initialState = if (stored.isBlank()) {
            DiscoverItem(
                1,
                expireAt = null,
                isActive = false,
                hasPurchased = false,
                isExpired = false,
                syncedAt = lastSync
            )
        } else {
            // Corrupt JSON is swallowed and yields null, which computeState turns into a free
            // state that still carries lastSync.
            val info = runCatching { memberInfoAdapter.fromJson(stored) }.getOrNull()
            computeState(info, lastSync, serverSnapshot)
        }

        mutableState = MutableStateFlow(initialState)
        state = mutableState.asStateFlow()
    }

    override val membershipFlow: StateFlow<DiscoverItem>
        get() = state

    /**
     * It reads the latest published value synchronously, without collecting the flow.
     */
    override val membership: DiscoverItem
        get() = mutableState.value

    /**
     * It clears every membership key, resets the ElreRio snapshot and publishes a free state with
     * no sync time, using the same key set that refreshMembership clears when the server returns
     * no member info.
     */
    override suspend fun saveLogin() = withContext(dispatchers.io) {
        securePrefs.edit {
            remove("SpKeyMemberInfo")
            remove("SpKeyLastSyncTime")
            remove("SpKeyLastServerTime")
            remove("SpKeyLastServerElapsed")
            putBoolean("keyHasViped", false)
            putBoolean("SpKeyMemberInfoSuccess", false)
        }
        ElreRio.resetSnapshot("membership-clear")
        mutableState.value = DiscoverItem(
            1,
            expireAt = null,
            isActive = false,
            hasPurchased = false,
            isExpired = false,
            syncedAt = null
        )
    }

    override suspend fun refreshMembership(): DiscoverItem = withContext(dispatchers.io) {
        // A network exception is logged and then rethrown by getOrThrow, so mutableState keeps its
        // previous value on any failure.
        val response = runCatching { api.getMemberInfo() }
            .onFailure { e ->
                Log.d(
                    "MyProfile",
                    "{\"event\":\"membership_refresh_error\",\"reason\":\"network_exception\",\"message\":\"${e.message ?: ""}\"}"
                )
            }
            .getOrThrow()
        // A non-success response throws IllegalStateException with the server error, or a fixed
        // message when that error is blank, and nothing is cleared or stored.
        if (!response.isSuccess) {
            val msg = response.error ?: ""
            Log.d(
                "MyProfile",
                "{\"event\":\"membership_refresh_error\",\"reason\":\"status_${response.status}\",\"message\":\"$msg\"}"
            )
            throw IllegalStateException(msg.ifBlank { "会员信息获取失败" })
        }

        val memberInfo = response.result
        // Server time arrives in seconds; zero, negative or missing values become null, and then
        // no fresh snapshot is taken.
        val serverSeconds = response.time?.toLong()?.takeIf { it > 0 }

        val state = if (memberInfo == null) {
            // 无会员信息则清除本地缓存
            securePrefs.edit {
                remove("SpKeyMemberInfo")
                remove("SpKeyLastSyncTime")
                remove("SpKeyLastServerTime")
                remove("SpKeyLastServerElapsed")
                putBoolean("keyHasViped", false)
                putBoolean("SpKeyMemberInfoSuccess", false)
            }
            ElreRio.resetSnapshot("memberInfo-null")
            DiscoverItem(1, expireAt = null, isActive = false, hasPurchased = false, isExpired = false, syncedAt = null)
        } else {
            // 有会员数据则持久化并计算状态
            val syncedAt = System.currentTimeMillis()
            val json = memberInfoAdapter.toJson(memberInfo)
            // This pairs server milliseconds with elapsedRealtime so computeState can advance the
            // time without the wall clock. For example, time 1_700_000_000 recorded at elapsed
            // 50_000 reads as 1_700_000_060_000 ms once elapsed reaches 110_000.
            val serverSnapshot = serverSeconds?.let { ElreRioSnapshot(it * 1000L, SystemClock.elapsedRealtime()) }
            if (serverSnapshot != null) {
                securePrefs.edit {
                    putLong("SpKeyLastServerTime", serverSnapshot.serverTimeMillis)
                    putLong("SpKeyLastServerElapsed", serverSnapshot.elapsedRealtimeAtSync)
                }
                ElreRio.snapshot.set(serverSnapshot)
                ElreRio.setMode(1, "serverTime=${serverSnapshot.serverTimeMillis}")
            }
            // Without a fresh server time, the previously stored snapshot is reused, so expiry
            // checks stay on the server clock.
            val effectiveSnapshot = serverSnapshot ?: readServerTime()
            ElreRio.snapshot.set(effectiveSnapshot)
            ElreRio.setMode(if (effectiveSnapshot == null) 2 else 1, "hydrate")
            // syncedAt is the wall-clock time of this refresh, and it becomes the lastSync used
            // for the 30-day bound in computeState.
            val computedState = computeState(memberInfo, syncedAt, effectiveSnapshot)
            // These writes follow the computation so that keyHasViped and SpKeyMemberInfoSuccess
            // mirror hasPurchased and isActive of the state being published.
            securePrefs.edit {
                putString("SpKeyMemberInfo", json)
                putLong("SpKeyLastSyncTime", syncedAt)
                putBoolean("keyHasViped", computedState.hasPurchased)
                putBoolean("SpKeyMemberInfoSuccess", computedState.isActive)
            }
            computedState
        }

        Log.d(
            "MyProfile",
            "{\"event\":\"membership_refresh_success\",\"level\":\"${MemberLevel.levelName(state.level)}\",\"expire\":\"${state.expireAt ?: 0L}\"}"
        )
        // The state is published only after all storage writes, on both the null and the non-null
        // branch.
        mutableState.value = state
        state
    }

    /**
     * Both stored values must be positive; if either was never written, or was removed by a clear,
     * no snapshot is returned.
     */
    private fun readServerTime(): ElreRioSnapshot? {
        val serverTime = securePrefs.getLong("SpKeyLastServerTime", 0L).takeIf { it > 0L }
        val elapsed = securePrefs.getLong("SpKeyLastServerElapsed", 0L).takeIf { it > 0L }
        return if (serverTime != null && elapsed != null) {
            ElreRioSnapshot(serverTime, elapsed)
        } else {
            null
        }
    }


    companion object {
        /**
         * It reads SystemClock and the wall clock and logs, but never touches stored preferences
         * or ElreRio.
         */
        @JvmStatic
        fun computeState(
            info: MemberInfo?,
            lastSync: Long?,
            serverSnapshot: ElreRioSnapshot?
        ): DiscoverItem {
            // A null info means no purchase, so the result is free, inactive and not expired,
            // keeping lastSync.
            if (info == null) {
                return DiscoverItem(1, null, false, false, false, lastSync)
            }

            val members = info.members ?: emptyList<MemberInfo.Member>()
            if (members.isEmpty()) {
                return DiscoverItem(1, null, false, false, false, lastSync)
            }

            // 使用服务器时间作为“不可回拨”的主时间源；缺失时才退化到本地时间。
            val adjustedNow = run {
                if (serverSnapshot != null) {
                    // elapsedRealtime restarts at boot, so a current value below the recorded one
                    // gives a negative difference; the snapshot is then ignored and the wall-clock
                    // path below decides.
                    val elapsedSinceSync = SystemClock.elapsedRealtime() - serverSnapshot.elapsedRealtimeAtSync
                    if (elapsedSinceSync >= 0L) {
                        return@run serverSnapshot.serverTimeMillis + elapsedSinceSync
                    }
                    Log.w(
                        "MembershipRepository",
                        "检测到设备运行时长回拨，服务器时间失效 | elapsedSinceSync=$elapsedSinceSync"
                    )
                }
                // With neither a usable snapshot nor a last sync, the raw wall clock is used as
                // is.
                if (lastSync == null) {
                    System.currentTimeMillis()
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Inside the window the result equals the current wall-clock time. For
                    // example, lastSync 1_000_000 and now 87_401_000 give elapsed 86_400_000 (one
                    // day) and adjustedNow 87_401_000.
                    val elapsed = currentTimeMillis - lastSync
                    when {
                        elapsed < 0L -> {
                            Log.w(
                                "MembershipRepository",
                                "检测到系统时间回拨，清空会员信息 | 当前时间=$currentTimeMillis, 同步时间=$lastSync, 时间差=${elapsed}ms"
                            )
                            // A null from run triggers the elvis return after the block, which
                            // yields a free state with syncedAt null, so a clock moved backwards
                            // or too far forward yields no VIP.
                            null
                        }
                        // 本地时间相对上次同步最多允许前进 30 天
                        elapsed <= 2_592_000_000L -> lastSync + elapsed
                        else -> {
                            Log.w(
                                "MembershipRepository",
                                "检测到时间异常快进，清空会员信息 | 经过时间=${elapsed / 86_400_000}天，超过30天限制"
                            )
                            null
                        }
                    }
                }
            } ?: return DiscoverItem(1, null, false, false, false, null)

            var hasSecondsSubscription = false
            var hasTimeBasedSubscription = false
            var maxExpireAt: Long? = null

            // Seconds-based entries only set a flag; only entries with a positive normalized end
            // take part in expiry, and the latest end wins.
            members.forEach { member ->
                if ((member.seconds ?: 0L) > 0L) {
                    hasSecondsSubscription = true
                }
                val rawEnd = member.end
                // Ends at or below 1_000_000_000_000 are treated as seconds and scaled, so
                // 1_700_000_000 becomes 1_700_000_000_000 ms, while larger values are kept as
                // milliseconds. A null end becomes 0 and is ignored.
                val normalizedEnd = when {
                    rawEnd == null -> 0L
                    rawEnd <= 1_000_000_000_000L -> rawEnd * 1000L
                    else -> rawEnd
                }
                if (normalizedEnd > 0) {
                    hasTimeBasedSubscription = true
                    val currentMax = maxExpireAt
                    if (currentMax == null || normalizedEnd > currentMax) {
                        maxExpireAt = normalizedEnd
                    }
                }
            }

            var isActive: Boolean
            var hasPurchased: Boolean
            var resolvedExpireAt: Long?
            val levelCode: Int

            // 有购买记录
            hasPurchased = hasSecondsSubscription || hasTimeBasedSubscription
            // 到期时间
            resolvedExpireAt = if (hasTimeBasedSubscription) maxExpireAt else null
            // 到期时间之前 是否 开通
            isActive = if (resolvedExpireAt != null) {
                // When any dated entry exists, its latest end alone decides activity, even if a
                // seconds-based entry is also present; an end equal to adjustedNow counts as not
                // active.
                resolvedExpireAt > adjustedNow
            } else {
                // With no dated entry, a positive seconds value alone makes the membership active
                // with no expiry.
                hasSecondsSubscription
            }
            // 有购买记录 但 没有开通 则为 已过期
            val isExpired = hasPurchased && !isActive

            // 等级：1 = FREE，2 = VIP
            levelCode = if (hasPurchased && isActive) {
                2
            } else {
                1
            }

            Log.d(
                "MembershipRepository",
                "会员状态计算: level=${MemberLevel.levelName(levelCode)}, expireAt=$resolvedExpireAt, isActive=$isActive, isExpired=$isExpired, hasPurchased=$hasPurchased, adjustedNow=$adjustedNow"
            )

            // For example, one member with end 1_700_000_000 and adjustedNow 1_800_000_000_000
            // gives expireAt 1_700_000_000_000, isActive false, hasPurchased true, isExpired true
            // and level 1, with lastSync passed through as syncedAt.
            val state = DiscoverItem(
                levelCode,
                resolvedExpireAt,
                isActive,
                hasPurchased,
                isExpired,
                lastSync
            )

            // 不变式关键：一旦判定过期，立即回退为 FREE，避免 VIP 解锁泄漏。
            if (state.level == 2 && state.isExpired) {
                // The fallback keeps every field of the computed state except the level.
                val fallback = DiscoverItem(
                    1,
                    state.expireAt,
                    state.isActive,
                    state.hasPurchased,
                    state.isExpired,
                    state.syncedAt
                )
                Log.e("MembershipRepository", "状态异常: level=VIP 但 isExpired=true，强制修正为 FREE")
                return fallback
            }

            return state
        }
    }
}
