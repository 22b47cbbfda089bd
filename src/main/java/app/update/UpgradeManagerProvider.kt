/*
 * Hands out one shared UpgradeManager; getInstance throws IllegalStateException until initialized
 * is set.
 */
package app.update

object UpgradeManagerProvider {
    @Volatile
    internal var initialized = false
    internal val lock = Any()
    internal lateinit var manager: UpgradeManager

    fun getInstance(): UpgradeManager {
        if (!initialized) {
            throw IllegalStateException("VersionUpdateManagerProvider not initialized.")
        }
        return manager
    }
}
