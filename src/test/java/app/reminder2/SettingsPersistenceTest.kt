package app.reminder2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.flashlight.FlashlightSettings
import app.flashlight.FlashlightTimeWindow
import flashlight.settings.FlashlightSettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import reminder.AlertMode
import reminder.ReminderSettings
import reminder.ReminderTimeWindow

// Sets up its own stores: a plain Application, without the app's startup initializers.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class SettingsPersistenceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Ends the repository's DataStore as a process end would, so a new one may open the file. */
    private suspend fun close(repository: Any) {
        val field = repository.javaClass.getDeclaredField("scope").apply { isAccessible = true }
        (field.get(repository) as CoroutineScope).coroutineContext.job.cancelAndJoin()
    }

    @Test
    fun reminderSettingsAreReadBackByANewRepositoryWithOutOfRangeValuesClamped() = runBlocking {
        val first = DataStoreReminderRepository(context)
        val saved = ReminderSettings(
            keywords = listOf("boss", "boss", "rent"),
            mode = AlertMode.VIBRATE,
            volume = 3f,
            timeWindow = ReminderTimeWindow(startMinutes = 60, endMinutes = 120, weekdaysOnly = true),
            cooldownSeconds = 10,
            repeatCount = 9,
        )
        first.updateSettings(saved)
        close(first)

        val expected = saved.copy(keywords = listOf("boss", "rent"), volume = 1f, repeatCount = 5)
        val second = DataStoreReminderRepository(context)
        assertEquals(expected, withTimeout(5_000) { second.settings.first { it == expected } })
    }

    @Test
    fun flashlightSettingsAreReadBackByANewRepository() = runBlocking {
        val first = FlashlightSettingsRepository(context)
        val saved = FlashlightSettings(
            enabled = true,
            keywords = listOf("boss"),
            flashCount = 4,
            flashIntervalMs = 300L,
            cooldownSeconds = 20,
            timeWindow = FlashlightTimeWindow(startMinutes = 480, endMinutes = 1080, weekdaysOnly = true),
        )
        first.updateSettings(saved)
        close(first)

        val second = FlashlightSettingsRepository(context)
        assertEquals(saved, withTimeout(5_000) { second.settings.first { it == saved } })
    }
}
