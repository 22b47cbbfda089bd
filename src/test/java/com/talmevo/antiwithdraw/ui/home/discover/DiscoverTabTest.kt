package com.talmevo.antiwithdraw.ui.home.discover

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkClientProvider
import app.network.NetworkConfig
import app.provider.AppRepositoryProvider
import app.startup.AdStateInitializer
import app.startup.DatabaseInitializer
import app.startup.FlagInitializer
import app.startup.RemoteConfigInitializer
import app.startup.RetrofitInitializer
import app.startup.ServiceInitializer
import com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting.FlashlightConfigActivity
import com.talmevo.antiwithdraw.ui.home.discover.notice_setting.ReminderConfigActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer

/**
 * The discover tab as the start builds its dependencies: each card opens its settings screen.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun bothCardsOpenTheirSettingsScreens() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        System.setProperty(NetworkConfig.BASE_URL_PROPERTY, stub.baseUrl())
        NetworkClientProvider.initialized = false
        RetrofitInitializer(context).invoke()
        AppRepositoryProvider.initialize(context)
        DatabaseInitializer(context).invoke()
        RemoteConfigInitializer(context).invoke()
        FlagInitializer(context).invoke()
        ServiceInitializer(context).invoke()
        AdStateInitializer(context).invoke()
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

    companion object {
        private lateinit var stub: ApiStubServer

        @BeforeClass @JvmStatic
        fun startStub() {
            stub = ApiStubServer(0)
        }

        @AfterClass @JvmStatic
        fun stopStub() {
            stub.close()
            System.clearProperty(NetworkConfig.BASE_URL_PROPERTY)
        }
    }
}
