/*
 * Holds startup helpers: a shared IO coroutine scope, InitializerTask, which pairs a label with a
 * no-argument action such as these initializers, and ColdStartMonitor. The monitor reads binder
 * counters by reflection. Each logCounts call compares the current counts with the values stored
 * by the previous call, or by construction for the first call.
 */
package app.startup

import android.os.Debug
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicInteger

object StartupTasks {

    /**
     * Because of SupervisorJob, one failing child coroutine does not cancel its siblings or the
     * scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    data class InitializerTask(
        val label: String,
        val action: () -> Unit
    )

    /**
     * Logs binder proxy and death recipient counts (and their change since the last call)
     * via the hidden Debug counters, when they are reachable by reflection.
     */
    class ColdStartMonitor {
        val label = "ColdStart"

        // Null when the method cannot be found or made accessible; readCount then reports -1.
        val binderProxyCountMethod: Method? =
            runCatching {
                Debug::class.java.getDeclaredMethod("getBinderProxyCount").apply {
                    isAccessible = true
                }
            }.getOrNull()

        val deathRecipientCountMethod: Method? =
            runCatching {
                Debug::class.java.getDeclaredMethod("getBinderDeathRecipientCount").apply {
                    isAccessible = true
                }
            }.getOrNull()

        // These baselines must stay below the method fields, because property initializers run in
        // declaration order and would otherwise read null and store -1.
        val lastBinderProxyCount = AtomicInteger(readCount(binderProxyCountMethod))
        val lastDeathRecipientCount = AtomicInteger(readCount(deathRecipientCountMethod))

        fun logCounts(phase: String, step: String) {
            val binderProxy = readCount(binderProxyCountMethod)
            val deathRecipient = readCount(deathRecipientCountMethod)
            // getAndSet stores the new count and returns the old one. Example: stored 120, read
            // 125 gives Δ5 and stores 125.
            val deltaBinder = binderProxy - lastBinderProxyCount.getAndSet(binderProxy)
            val deltaDeath = deathRecipient - lastDeathRecipientCount.getAndSet(deathRecipient)
            // Only when both counts are -1 is the monitor reported unavailable; if just one is -1
            // it is logged as -1. The baselines are updated even on this path.
            if (binderProxy < 0 && deathRecipient < 0) {
                Log.i("ColdStartInitializer", "[$label][$phase][$step] monitor unavailable")
                return
            }
            Log.i(
                "ColdStartInitializer",
                "[$label][$phase][$step] binderProxy=$binderProxy (Δ$deltaBinder), deathRecipient=$deathRecipient (Δ$deltaDeath)"
            )
        }

        // Returns -1 for a missing method, a result that is not a Number, or any exception from
        // invoke.
        fun readCount(method: Method?): Int {
            if (method == null) return -1
            return runCatching { (method.invoke(null) as? Number)?.toInt() ?: -1 }
                .getOrDefault(-1)
        }
    }

}
