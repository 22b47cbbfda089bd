/*
 * Waits 280 ms, then runs onReset and clears the tap time and job; cancelling during the wait
 * skips all three.
 */
package com.talmevo.antiwithdraw.ui.message

import kotlinx.coroutines.delay

suspend fun DelayedResetCoroutine(
    onReset: () -> Unit,
    lastTapTime: androidx.compose.runtime.MutableState<Long>,
    job: androidx.compose.runtime.MutableState<kotlinx.coroutines.Job?>,
) {
    delay(280L)
    onReset()
    lastTapTime.value = 0L
    job.value = null
}
