/*
 * getManager returns the shared manager only once initialized is set, otherwise null.
 */
package solvavel

object SolvaVelManagerHolder {
    val lock = Any()

    @get:JvmName("currentManager")
    lateinit var manager: SolvaVelManager

    @Volatile
    var initialized = false

    fun getManager(): SolvaVelManager? {
        return if (initialized) manager else null
    }
}
