package app.vip4

import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import app.elrerio.ElreRio
import com.talmevo.antiwithdraw.ad.core.storage.AdStateStore
import com.talmevo.antiwithdraw.ad.core.storage.VipTrialSnapshot
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * VIP 体验期管理器（带时间回拨检测）
 *
 * 管理用户获得的 VIP 体验时长（小时）。
 *
 * ### 时间回拨检测机制
 * - 每次检查体验期状态时，比较当前时间与上次记录的时间
 * - 如果检测到时间回拨（当前时间 < 上次时间），立即清空体验期
 * - 防止用户通过修改手机时间延长体验期
 *
 * ### 业务逻辑
 * - 每次用户完成任务，累加对应时长到体验期过期时间戳
 * - 如果当前时间已过期，从当前时间开始累加
 * - 如果未过期，从过期时间继续累加
 * - 检查时优先检测时间回拨，再判断是否过期
 *
 * ### 数据存储
 * - 使用 [VipTrialSnapshot] 存储体验期过期时间戳和上次检查时间
 * - 存储在 [AdStateStore] 中
 */
@StabilityInferred(parameters = 0)
class VipDurationManager(
    private val adStateStore: AdStateStore
) {

    /**
     * 时间提供接口
     */
    interface Clock {
        fun millis(): Long
    }

    /**
     * 系统时钟实现
     */
    private object SystemClock2 : Clock {
        override fun millis(): Long = ElreRio.now()
    }

    /** 默认时钟使用系统当前时间 */
    private val clock: Clock = SystemClock2

    /** 互斥锁，保证进程内并发安全 */
    private val mutex = Mutex()

    /**
     * 延长体验期（用户完成任务后调用）
     *
     * 累加逻辑：
     * 1. 从存储中读取当前过期时间戳
     * 2. 如果当前时间已过期 → 从 now 开始累加
     * 3. 如果未过期 → 从当前过期时间继续累加
     * 4. 计算新过期时间 = 累加起点 + hours * 3600_000
     * 5. 保存到存储
     *
     * @param hours 增加的小时数
     * @param now 当前时间戳（默认为 clock.millis()）
     * @throws IllegalArgumentException hours <= 0
     */
    suspend fun extendTrial(
        hours: Int,
        now: Long = clock.millis()
    ) {
        require(hours > 0) { "VIP 体验时长必须 > 0，当前值: $hours" }

        // The lock serialises extendTrial calls on this instance, so two read-modify-write passes
        // cannot drop one extension.
        mutex.withLock {
            // 1. 读取当前过期时间
            val currentSnapshot = adStateStore.getVipTrialSnapshot()
            // With no snapshot, expiry counts as zero, so the base falls back to now.
            val currentExpire = currentSnapshot?.expireTimeMillis ?: 0L

            // 2. 累加起点：如果已过期则从 now 开始，否则从 currentExpire 继续
            val base = if (currentExpire > now) currentExpire else now

            // 3. 计算新过期时间
            val additionalMillis = hours * 3600 * 1000L
            // For example, expiry 5_000 with now 9_000 gives base 9_000, and 2 hours gives 9_000 +
            // 7_200_000 = 7_209_000.
            val newExpire = base + additionalMillis

            // 4. 保存新快照（包含过期时间戳和当前时间）
            val newSnapshot = VipTrialSnapshot.newBuilder()
                .setExpireTimeMillis(newExpire)
                .setLastCheckTimeMillis(now)
                .build()

            // Saving now as the last-check time makes any later earlier clock count as a rollback.
            adStateStore.updateVipTrialSnapshot(newSnapshot)
        }
    }

    /**
     * 检查体验期是否有效（带时间回拨检测）
     *
     * 时间回拨检测：
     * 1. 比较当前时间与上次记录的检查时间
     * 2. 如果当前时间 < 上次时间 → 发生时间回拨，清空体验期
     * 3. 否则正常判断是否过期
     *
     * @param now 当前时间戳（默认为 clock.millis()）
     * @return true 表示体验期有效（未过期且未回拨时间），false 表示过期或发生时间回拨
     */
    suspend fun isTrialValid(now: Long = clock.millis()): Boolean {
        val snapshot = adStateStore.getVipTrialSnapshot() ?: return false

        // 1. 检测时间是否回拨
        val lastCheckTime = snapshot.lastCheckTimeMillis
        // A zero last-check time skips the rollback test. Any clock earlier than the last recorded
        // check clears the trial.
        if (lastCheckTime > 0 && now < lastCheckTime) {
            Log.w(
                "VipDurationManager",
                "检测到 VIP 体验期时间回拨，清空体验期 | " +
                "当前时间=$now, 记录时间=$lastCheckTime, 时间差=${lastCheckTime - now}ms"
            )
            // The snapshot is cleared, not just this call rejected, so setting the clock forward
            // again does not bring the trial back.
            adStateStore.updateVipTrialSnapshot(null)
            return false
        }

        // 2. 正常检查是否过期
        val isValid = snapshot.expireTimeMillis > now

        // 3. 更新最后检查时间（如果体验期仍有效）
        if (isValid) {
            // Only a valid check moves the last-check time forward, so a later rollback is
            // measured from the newest valid check.
            val updatedSnapshot = snapshot.toBuilder()
                .setLastCheckTimeMillis(now)
                .build()
            adStateStore.updateVipTrialSnapshot(updatedSnapshot)
        }

        return isValid
    }

}
