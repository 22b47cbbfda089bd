/*
 * Must be called from a coroutine. The state is cleared immediately, and the later true is set
 * only after a suspending wait that cancellation can cut short.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 先将状态置为 false；启用时等待 10 秒，若作用域仍处于活动状态则置为 true。
 */
class ResetAfterDelayAction(
    private val enabled: Boolean,
    private val state: MutableState<Boolean>
) {
    suspend operator fun invoke(job: CoroutineScope) {
        state.value = false
        if (!enabled) {
            return
        }

        // 10_000 ms is 10 seconds; if the caller is cancelled here, delay throws and the state
        // stays false.
        delay(10_000)
        if (job.isActive) {
            state.value = true
        }
    }
}
