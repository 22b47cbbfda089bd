/*
 * Keeps lastTick current: it is set once at start and, when active, again every five seconds until
 * the calling coroutine is cancelled.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class TimerLoopLambda(
    private val active: Boolean,
    private val lastTick: MutableState<Long>
) {
    suspend operator fun CoroutineScope.invoke() {
        lastTick.value = System.currentTimeMillis()
        if (!active) return
        while (isActive) {
            delay(5_000L)
            lastTick.value = System.currentTimeMillis()
        }
    }
}
