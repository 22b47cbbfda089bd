package app.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.startup.ThemeInitializer
import app.theme.AppState
import app.ui.actions.DarkModeSwitch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DarkModeSwitchTest {
    @Test
    fun profileDarkThemeSwitchIsKeptAcrossARestart() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AppState.enabled = false
        ThemeInitializer(context).invoke()
        assertFalse(AppState.stateFlow.value)

        DarkModeSwitch(true)
        assertTrue(AppState.stateFlow.value)

        // A new process starts from a light AppState and reads the stored choice back.
        AppState.enabled = false
        AppState.stateFlow.value = false
        ThemeInitializer(context).invoke()
        assertTrue(AppState.stateFlow.value)
    }
}
