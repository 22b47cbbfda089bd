package com.talmevo.antiwithdraw

import android.Manifest
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.guide.NotificationHealthRepository
import app.network.NetworkClientProvider
import app.provider.AppRepositoryProvider
import app.ui.privacy.AgreementState
import com.talmevo.antiwithdraw.notification.listener.NotificationCaptureService
import com.talmevo.antiwithdraw.ui.login.LoginActivity
import com.talmevo.antiwithdraw.ui.message.MessageActivity
import com.talmevo.antiwithdraw.ui.task.TaskCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest
import testsupport.grantListenerAccess
import testsupport.idleUntil
import testsupport.nextStarted
import testsupport.post
import testsupport.until

/**
 * Withdrawn conversations opened from the message tab as a user does, from the program's start:
 * WeChat's notifications are posted to the capture service; the stand-in gives FREE users three a day.
 */
@RunWith(RobolectricTestRunner::class)
class OpenWithdrawnConversationTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun await(text: String) = compose.until { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun withdrawnConversationsOpenOneAfterAnotherUntilTheFreeQuotaWhosePromptOpensTheTaskCenter() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        grantListenerAccess()
        lateinit var main: MainActivity
        ActivityScenario.launch(MainActivity::class.java).onActivity { main = it }
        compose.onNodeWithText("同意").performClick()
        // Agreeing brings the notification stack up; then WeChat posts, and two senders withdraw.
        check(idleUntil { NotificationHealthRepository.initialized.get() })
        val service = Robolectric.buildService(NotificationCaptureService::class.java).create().get()
        listOf("李四", "王五").forEachIndexed { i, sender ->
            service.post("com.tencent.mm", sender, "明天见", 10_000L + i * 10_000L)
            service.post("com.tencent.mm", sender, "\"$sender\" 撤回了一条消息", 15_000L + i * 10_000L)
        }
        await("王五")

        // A free user may open three a day.
        listOf("李四", "王五", "李四").forEach { title ->
            compose.onNodeWithText(title).performClick()
            assertEquals(MessageActivity::class.java.name, compose.nextStarted(main))
        }
        compose.onNodeWithText("王五").performClick()
        await("去做任务")
        compose.onNodeWithText("去做任务").performClick()
        assertEquals(TaskCenterActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        compose.onAllNodesWithText("去做任务").assertCountEquals(0)
    }
}
