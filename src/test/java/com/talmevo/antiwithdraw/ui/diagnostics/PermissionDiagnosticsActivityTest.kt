package com.talmevo.antiwithdraw.ui.diagnostics

import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.ui.actions.OpenDiagnosticsAction
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.startedBy

@RunWith(RobolectricTestRunner::class)
class PermissionDiagnosticsActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun checkUpFlagsTheMissingListenerAndOpensItsSettingsPage() {
        ActivityScenario.launch<PermissionDiagnosticsActivity>(startedBy(::OpenDiagnosticsAction)).use { scenario ->
            compose.onNodeWithText("权限体检").assertExists()
            compose.onNodeWithText("发现 2 项异常").assertExists()
            compose.onNodeWithText("未开启，无法记录任何消息").performClick()
            scenario.onActivity {
                assertEquals(
                    Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                    shadowOf(it).nextStartedActivity.action
                )
            }
        }
    }
}
