/*
 * Separates single taps from double taps using a shared last-tap time and a pending reset job. A
 * first tap records its time and starts DelayedResetCoroutine, which runs onDoubleTapReset after
 * 280 ms. A second tap within that window cancels the job and jumps the list to one end,
 * alternating ends on each double tap.
 */
package com.talmevo.antiwithdraw.ui.message

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DoubleTapJumpAction(
    private val uiState: MessageUiState,
    private val scope: CoroutineScope,
    private val context: Context,
    private val lastTapTime: androidx.compose.runtime.MutableState<Long>,
    private val pendingJob: androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>,
    private val isLatestVisible: androidx.compose.runtime.MutableState<Boolean>,
    private val listState: LazyListState,
    private val onDoubleTapReset: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val now = SystemClock.uptimeMillis()
        // A second tap within 280 ms counts as a double tap
        if (now - lastTapTime.value <= 280L) {
            lastTapTime.value = 0L
            // Cancelling the pending job stops onDoubleTapReset from running for this pair of
            // taps.
            pendingJob.value?.cancel()
            pendingJob.value = null
            if (uiState.chunks.isNotEmpty()) {
                // True sends the list to index 0 and false to the last index; with 5 chunks that
                // is index 4.
                val targetIndex = if (isLatestVisible.value) {
                    0
                } else {
                    uiState.chunks.lastIndex
                }
                scope.launch {
                    ScrollToItemCoroutine(listState, targetIndex)
                }
                // The flag flips at once, not after the scroll finishes, so the next double tap
                // targets the other end.
                isLatestVisible.value = !isLatestVisible.value
            } else {
                Toast.makeText(context, "暂无历史消息可定位", Toast.LENGTH_SHORT).show()
            }
        } else {
            lastTapTime.value = now
            pendingJob.value?.cancel()
            pendingJob.value = scope.launch {
                DelayedResetCoroutine(onDoubleTapReset, lastTapTime, pendingJob)
            }
        }
    }
}
