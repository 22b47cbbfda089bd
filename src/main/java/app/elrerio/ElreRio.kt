/*
 * Returns the current time in milliseconds. When `snapshot` holds a value, it adds the
 * elapsedRealtime passed since that sync to the server time; otherwise it uses the device wall
 * clock. `mode` records which path the latest call took, and each change is logged.
 */
package app.elrerio

import android.os.SystemClock
import android.util.Log
import java.util.concurrent.atomic.AtomicReference

/**
 * 优先使用服务器授时 + elapsedRealtime 组合，不可用时回退到本地时间。
 */
object ElreRio {
    /**
     * Shared between threads. Null means there is no server time, so now() uses the local clock.
     */
    val snapshot = AtomicReference<ElreRioSnapshot?>(null)

    // 1 = server time plus elapsedRealtime, 2 = local fallback
    @Volatile
    var mode: Int = 2

    /**
     * Clears the server time, so later now() calls use local time until a new snapshot is stored.
     */
    fun resetSnapshot(reason: String) {
        snapshot.set(null)
        setMode(2, reason)
    }

    /**
     * 返回可信当前时间（毫秒）。
     */
    fun now(): Long {
        val appTimeSnapshot = snapshot.get()
        if (appTimeSnapshot != null) {
            val elapsedNow = SystemClock.elapsedRealtime()
            val diff = elapsedNow - appTimeSnapshot.elapsedRealtimeAtSync
            // Example: server time 1,000,000 synced at elapsed 5,000, read at elapsed 8,000, gives
            // 1,003,000. A negative diff means the snapshot cannot be extended.
            if (diff >= 0L) {
                setMode(1, "elapsed=$diff")
                return appTimeSnapshot.serverTimeMillis + diff
            }
            Log.w("ElreRio", "elapsedRealtime 倒退，服务器时间失效 | diff=$diff")
            // resetSnapshot already sets mode 2, so the setMode below logs nothing further.
            resetSnapshot("elapsed-negative")
        }
        setMode(2, "fallback_local")
        return System.currentTimeMillis()
    }

    fun setMode(newMode: Int, reason: String) {
        val old = mode
        mode = newMode
        // Logs only on a real change, so repeated calls on the same path stay quiet.
        if (old != newMode) {
            Log.i("ElreRio", "ElreRio 模式切换: ${SecureTimeMode.name(old)} -> ${SecureTimeMode.name(newMode)} | $reason")
        }
    }
}
