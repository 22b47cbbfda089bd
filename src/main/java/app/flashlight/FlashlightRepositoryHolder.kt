package app.flashlight

import android.content.Context
import flashlight.settings.FlashlightSettingsRepository
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide FlashlightSettingsRepository; initialize may be called repeatedly, only the first
 * call builds it.
 */
object FlashlightRepositoryHolder {
    private val initialized = AtomicBoolean(false)
    private lateinit var repository: FlashlightSettingsRepository

    fun initialize(context: Context) {
        if (initialized.compareAndSet(false, true)) {
            repository = FlashlightSettingsRepository(context.applicationContext)
        }
    }

    fun getRepository(): FlashlightSettingsRepository {
        check(initialized.get()) { "FlashlightRepository 尚未初始化" }
        return repository
    }
}
