package app.update

object UpgradeManagerProvider {
    @Volatile
    private var initialized = false
    private val lock = Any()
    private lateinit var manager: UpgradeManager

    /**
     * Throws IllegalStateException until initialized is true.
     */
    fun getInstance(): UpgradeManager {
        if (!initialized) {
            throw IllegalStateException("VersionUpdateManagerProvider not initialized.")
        }
        return manager
    }
}
