package com.talmevo.antiwithdraw.ui.home.discover

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.flashlight.FlashlightRepositoryHolder
import com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting.FlashlightConfigActivity
import com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting.FlashlightConfigArgs
import com.talmevo.antiwithdraw.ui.home.discover.notice_setting.ReminderConfigActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reminder.ReminderRepositoryProvider
import reminder.ReminderSettings
import testsupport.idleUntil
import testsupport.StubServerTest
import testsupport.awaitServerRules

/** A signed-out (FREE) user: the stand-in's rules leave reminders a daily quota, so the gate lets the save through. */
@RunWith(RobolectricTestRunner::class)
class ReminderSettingsScreensTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun loadTheServersRules() = awaitServerRules()

    /** Runs the main looper while the save goes through the gate and the DataStore on other threads. */
    private fun waitFor(condition: () -> Boolean) = assertTrue(idleUntil(5_000, condition = condition))

    @Test
    fun keywordSettingsSavedOnTheScreenAreReadBackByANewScreen() {
        ReminderRepositoryProvider.init(context)
        val repository = ReminderRepositoryProvider.get()
        ActivityScenario.launch<ReminderConfigActivity>(
            ReminderConfigActivity.ReminderConfigIntents.createIntent(context, ReminderSettings())
        ).use {
            compose.onNode(hasSetTextAction()).performTextInput("开会# #红包")
            compose.onNodeWithText("保存设置").performClick()
            waitFor { repository.settings.value.keywords == listOf("开会", "红包") }
        }
        ActivityScenario.launch<ReminderConfigActivity>(
            ReminderConfigActivity.ReminderConfigIntents.createIntent(context, repository.settings.value)
        ).use {
            compose.onNodeWithText("开会#红包").assertExists()
        }
    }

    @Test
    fun flashlightSettingsSavedOnTheScreenAreReadBackByANewScreenWithTheCameraWarning() {
        FlashlightRepositoryHolder.initialize(context)
        val repository = FlashlightRepositoryHolder.getRepository()
        fun open(keywords: List<String>) = ActivityScenario.launch<FlashlightConfigActivity>(
            Intent(context, FlashlightConfigActivity::class.java).putExtra(
                "extra_flashlight_config_args", FlashlightConfigArgs(true, keywords, 3, 30, 0, 1439, false)
            )
        )
        open(emptyList()).use {
            compose.onNodeWithText("需要相机权限").assertExists()
            compose.onNode(hasSetTextAction()).performTextInput("红包")
            compose.onNodeWithText("保存设置").performClick()
            waitFor { repository.settings.value.keywords == listOf("红包") }
        }
        open(repository.settings.value.keywords).use {
            compose.onNodeWithText("红包").assertExists()
        }
    }
}
