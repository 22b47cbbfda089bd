/*
 * Holds shared recovery bookkeeping in three volatile fields, so each write is visible to other
 * threads, plus a state flow built from CircuitState.Idle. The flow is handed to o1.b_2.h once,
 * when the object is first initialized.
 */
package app.guide

import fa.d1_2

internal object RecoveryHolder {
    @Volatile
    var lastHeartbeat: Long = 0L

    @Volatile
    var retryCount: Int = 0

    @Volatile
    var lastRecoveryAt: Long = 0L

    val stateFlow = d1_2.a(CircuitState.Idle)

    init {
        o1.b_2.h(stateFlow)
    }
}
