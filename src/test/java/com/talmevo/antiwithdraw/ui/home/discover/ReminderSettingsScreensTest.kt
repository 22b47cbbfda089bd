package com.talmevo.antiwithdraw.ui.home.discover

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.flashlight.FlashlightRepositoryHolder
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfig
import com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting.FlashlightConfigActivity
import com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting.FlashlightConfigArgs
import com.talmevo.antiwithdraw.ui.home.discover.notice_setting.ReminderConfigActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import membership.LegacySessionSource
import model.DiscoverItem
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reminder.ReminderRepositoryProvider
import reminder.ReminderSettings
import solvavel.AppConfigSource
import solvavel.SolvaVelManager
import solvavel.SolvaVelManagerHolder
import solvavel.UsageStore

@RunWith(RobolectricTestRunner::class)
class ReminderSettingsScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** A VIP membership, so the access gate lets the save through. */
    private class Vip : LegacySessionSource {
        override val sessionFlow: StateFlow<DiscoverItem> = MutableStateFlow(DiscoverItem(2, null, true, true, false, null))
        override val session: DiscoverItem get() = sessionFlow.value
        override suspend fun saveLogin() = Unit
        override suspend fun refreshMembership(): DiscoverItem = session
    }

    @Before
    fun signInAsVip() {
        SolvaVelManagerHolder.manager = SolvaVelManager(
            context,
            object : AppConfigSource { override fun getConfig() = AppRemoteConfig.fallback(emptyList()) },
            Vip(), UsageStore(context), null, null,
        )
        SolvaVelManagerHolder.initialized = true
    }

    /** The gate holder is process-wide: the next test builds its own. */
    @After
    fun signOut() {
        SolvaVelManagerHolder.initialized = false
    }

    /** Runs the main looper while the save goes through the gate and the DataStore on other threads. */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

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
