package solvavel

object SolvaVelManagerHolder {
    private val lock = Any()

    private lateinit var manager: SolvaVelManager

    @Volatile
    private var initialized = false

    /**
     * Returns null until initialized is true, guarding the lateinit manager.
     */
    fun getManager(): SolvaVelManager? {
        return if (initialized) manager else null
    }
}
