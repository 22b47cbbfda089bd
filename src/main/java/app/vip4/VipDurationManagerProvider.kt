/*
 * Lazily builds one VipDurationManager per process, bound to the store that AdStateStoreProvider
 * returns for the application context.
 */
package app.vip4

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.talmevo.antiwithdraw.ad.core.storage.AdStateStoreProvider

/**
 * VipDurationManager Provider
 *
 * 以双重检查锁维护进程内单例，Store 由 [AdStateStoreProvider] 提供。
 */
@StabilityInferred(parameters = 0)
object VipDurationManagerProvider {

    @Volatile
    private var cachedDurationManager: VipDurationManager? = null

    fun getDurationManager(context: Context): VipDurationManager {
        // The volatile read skips locking once a manager is cached. The second check inside
        // synchronized stops two threads from each creating a manager.
        return cachedDurationManager ?: synchronized(this) {
            cachedDurationManager ?: run {
                // The cached singleton keeps the application context, never the caller's context.
                val appContext = context.applicationContext
                val store = AdStateStoreProvider.get(appContext)
                VipDurationManager(store).also {
                    cachedDurationManager = it
                }
            }
        }
    }
}
