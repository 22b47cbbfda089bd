package com.talmevo.antiwithdraw.ui.task

import android.app.Activity
import app.provider.AppRemoteConfigProvider
import app.startup.RemoteConfigInitializer
import app.ui.actions.InitAppAction
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StubServerTest
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class TaskCenterActivityTest : StubServerTest() {

    @Test
    fun profileEntryOpensTheTaskCenterWhichClosesWhenTheRemoteSwitchTurnsOff() {
        startNetwork()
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
        idleUntil(5_000) { !refresh.isAlive && center.isFinishing }
        stub.configNodeJson = seed
        assertTrue(center.isFinishing)
        InitAppAction(profile).invoke()
        assertNull(shadowOf(profile).nextStartedActivity)
        assertEquals("任务中心暂不可用，请稍后再试", ShadowToast.getTextOfLatestToast())
    }
}
