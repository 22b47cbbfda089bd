package solvavel

object SolvaVelManagerHolder {
    val lock = Any()

    lateinit var manager: SolvaVelManager

    @Volatile
    var initialized = false

    /**
     * Returns null until initialized is true, guarding the lateinit manager.
     */
    fun getManager(): SolvaVelManager? {
        return if (initialized) manager else null
    }
}
