package app.reminder4

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import reminder.AlertMode
import reminder.ReminderSettings

class ConfigSaveActionTest {
    private fun save(text: String, mode: AlertMode, start: Int = 60, token: String = "music_spark"): ReminderSettings {
        var saved: ReminderSettings? = null
        ConfigSaveAction(
            onPrepare = {},
            baseConfig = ReminderSettings(ringtoneToken = "music_aurora"),
            onConfigReady = { saved = it },
            startMinuteState = mutableStateOf(start),
            endMinuteState = mutableStateOf(1500),
            ringtoneTypeState = mutableStateOf(mode),
            ringtoneTokenState = mutableStateOf(token),
            labelFieldState = mutableStateOf(TextFieldValue(text)),
            volumeState = mutableStateOf(0.5f),
            vibrateState = mutableStateOf(true),
            enabledState = mutableStateOf(true),
            repeatState = mutableStateOf(true),
            intervalState = mutableStateOf(90),
            repeatCountState = mutableStateOf(0),
        )()
        return saved!!
    }

    @Test
    fun emptyKeywordsAreRefusedAndValuesClamped() {
        val settings = save(" 红包 ## #开会#", AlertMode.SOUND)
        assertEquals(listOf("红包", "开会"), settings.keywords)
        assertEquals(emptyList<String>(), save(" # ", AlertMode.SOUND).keywords)
        assertEquals("music_spark", settings.ringtoneToken)
        assertEquals(60, settings.timeWindow.startMinutes)
        assertEquals(1439, settings.timeWindow.endMinutes)
        assertEquals(true, settings.timeWindow.weekdaysOnly)
        assertEquals(60, settings.cooldownSeconds)
        assertEquals(1, settings.repeatCount)
    }

    @Test
    fun vibrateModeKeepsStoredRingtoneAndDoesNotOverrideSilence() {
        val settings = save("红包", AlertMode.VIBRATE)
        assertEquals("music_aurora", settings.ringtoneToken)
        assertFalse(settings.overrideSilentMode)
    }
}
