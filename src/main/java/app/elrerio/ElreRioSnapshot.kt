/*
 * A server time and the elapsedRealtime at the moment of sync, which ElreRio.now extends forward.
 */
package app.elrerio

data class ElreRioSnapshot(
    val serverTimeMillis: Long,
    val elapsedRealtimeAtSync: Long,
)
