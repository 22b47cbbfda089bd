package com.talmevo.antiwithdraw.ui.home.discover

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting.FlashlightConfigActivity
import com.talmevo.antiwithdraw.ui.home.discover.notice_setting.ReminderConfigActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest

/**
 * The discover tab as the start builds its dependencies: each card opens its settings screen.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverTabTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun bothCardsOpenTheirSettingsScreens() {
        startApp()
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { DiscoverTabContent(PaddingValues()) }
        try {
            compose.onNodeWithText("关键词提醒").performClick()
            assertEquals(ReminderConfigActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
            compose.onNodeWithText("闪光灯提醒").performClick()
            assertEquals(FlashlightConfigActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
