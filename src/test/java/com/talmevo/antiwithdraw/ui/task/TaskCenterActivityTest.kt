package com.talmevo.antiwithdraw.ui.task

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkClientProvider
import app.network.NetworkConfig
import app.provider.AppRemoteConfigProvider
import app.provider.AppRepositoryProvider
import app.startup.RemoteConfigInitializer
import app.startup.RetrofitInitializer
import app.ui.actions.InitAppAction
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.ApiStubServer

@RunWith(RobolectricTestRunner::class)
class TaskCenterActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun profileEntryOpensTheTaskCenterWhichClosesWhenTheRemoteSwitchTurnsOff() {
        System.setProperty(NetworkConfig.BASE_URL_PROPERTY, stub.baseUrl())
        NetworkClientProvider.initialized = false
        RetrofitInitializer(context).invoke()
        AppRepositoryProvider.initialize(context)
        AppRemoteConfigProvider.initialized = false
        RemoteConfigInitializer(context).invoke()
        val profile = Robolectric.buildActivity(Activity::class.java).setup().get()

        InitAppAction(profile).invoke()
        val intent = shadowOf(profile).nextStartedActivity
        assertEquals(TaskCenterActivity::class.java.name, intent.component?.className)
        val center = Robolectric.buildActivity(TaskCenterActivity::class.java, intent).setup().get()
        assertFalse(center.isFinishing)

        val seed = stub.configNodeJson
        stub.configNodeJson = seed.replace("\"taskCenterEnabled\":true", "\"taskCenterEnabled\":false")
        // Refreshed off the main thread: the screen's own refresh resumes on it.
        val refresh = thread { runBlocking { AppRemoteConfigProvider.getRepository().refresh() } }
        var waits = 0
        while ((refresh.isAlive || !center.isFinishing) && waits++ < 500) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        stub.configNodeJson = seed
        assertTrue(center.isFinishing)
        InitAppAction(profile).invoke()
        assertNull(shadowOf(profile).nextStartedActivity)
        assertEquals("任务中心暂不可用，请稍后再试", ShadowToast.getTextOfLatestToast())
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
