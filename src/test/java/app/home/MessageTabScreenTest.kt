package app.home

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import app.db.entity.MessageEntity
import app.bootstrap.NotificationStackInitializer
import app.guide.FailureReason
import app.guide.NotificationHealthRepository
import app.provider.AppRepositoryProvider
import app.ui.actions.PackageNameSetter
import com.talmevo.antiwithdraw.notification.listener.NotificationCaptureService
import com.talmevo.antiwithdraw.ui.message.MessageActivity
import com.talmevo.antiwithdraw.ui.task.TaskCenterActivity
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import com.talmevo.antiwithdraw.ui.home.discover.notice_setting.ReminderConfigActivity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.StubServerTest
import testsupport.trackCustomApp
import testsupport.until
import testsupport.showMessageTab
import testsupport.awaitServerRules
import testsupport.nextStarted
import testsupport.post

/**
 * The message tab's screen (MessageTabContent in an activity, its HomeViewModel built by the
 * factory): the long-press menu, the search overlay, unknown-app suggestions and the listener-health banner.
 */
// A tall screen, so the whole list sits below the app chips.
@Config(application = android.app.Application::class, qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class MessageTabScreenTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val pkg = "com.example.chat"
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)

    @Before
    fun start() {
        startApp()
        trackCustomApp(pkg, "聊天")
        val activity = controller.setup().get()
        PackageNameSetter(ViewModelProvider(activity, HomeViewModel.factory)[HomeViewModel::class.java])(pkg)
        activity.showMessageTab()
    }

    @After
    fun stop() {
        controller.pause().stop().destroy()
    }

    private fun store(vararg conversations: String) = runBlocking {
        conversations.forEachIndexed { i, id ->
            AppRepositoryProvider.messageRepository.insert(
                MessageEntity(0L, pkg, "$pkg#legacy_default", "Tom", id, false, "hello lunch $i", null, 1_000L + i, false, false, null, false)
            )
        }
    }

    private fun await(text: String, count: Int = 1) =
        compose.until { compose.onAllNodesWithText(text).fetchSemanticsNodes().size == count }

    private fun longPress(title: String) {
        await(title)
        compose.onAllNodesWithText(title).onFirst().performTouchInput { longClick() }
    }

    @Test
    fun longPressPinsDeletesAndSetsASpecialReminderThatOpensTheReminderSettingsAndCancelsIt() {
        store("Alice", "Bob")
        longPress("Alice")
        compose.onNodeWithText("置顶").performClick()
        await("置顶") // the row's pinned tag: the pin has reached the list
        longPress("Alice")
        compose.onNodeWithText("取消置顶").assertExists()
        compose.onNodeWithText("删除会话").performClick()
        await("Alice", 0)

        longPress("Bob")
        compose.onNodeWithText("设为特别提醒").performClick()
        compose.onNodeWithText("关键词提醒").performClick()
        compose.onNodeWithText("确定").performClick()
        assertEquals(ReminderConfigActivity::class.java.name, compose.nextStarted(controller.get()))

        // Cancelling the special reminder takes the row's tag and its menu entry away.
        await("特别提醒")
        longPress("Bob")
        compose.onNodeWithText("取消特别提醒").performClick()
        await("特别提醒", 0)
        longPress("Bob")
        compose.onNodeWithText("设为特别提醒").assertExists()
    }

    @Test
    fun pinningBeyondTheLimitShowsTheLimitToast() {
        store(*Array(11) { "c$it" })
        val prefs = AppRepositoryProvider.conversationPreferenceRepository
        runBlocking { (1..10).forEach { prefs.hasKeyword(pkg, "$pkg#legacy_default", "c$it") } }
        longPress("c0")
        compose.onNode(hasText("置顶") and hasAnyAncestor(isPopup())).performClick()
        compose.until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("置顶数量已达上限（10个）", ShadowToast.getTextOfLatestToast())
    }

    /** Searches "lunch" and taps the hit (in the overlay, over the list's row of the same title). */
    private fun openHit() {
        compose.onNodeWithText("搜索").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("lunch")
        await("Alice", 2)
        compose.onAllNodesWithText("Alice").onLast().performClick()
    }

    @Test
    fun searchHitsOpenTheirMessageUntilTheFreeQuotaWhosePromptOpensTheTaskCenter() {
        awaitServerRules()
        store("Alice")
        await("Alice")
        // A hit opens at its message, three times a day for free.
        repeat(3) {
            openHit()
            assertEquals(MessageActivity::class.java.name, compose.nextStarted(controller.get()))
        }
        openHit()
        await("去做任务")
        compose.onNodeWithText("去做任务").performClick()
        assertEquals(TaskCenterActivity::class.java.name, compose.nextStarted(controller.get()))
        await("去做任务", 0)
    }

    @Test
    fun unknownAppsPostingNotificationsAreSuggestedOneAtATimeAndACancelledOneAgainWithItsNextNotification() {
        awaitServerRules()
        NotificationStackInitializer.initialize(context)
        val service = Robolectric.buildService(NotificationCaptureService::class.java).create().get()
        service.post("com.example.a", "Bob", "hi", 1_000L)
        service.post("com.example.b", "Amy", "hey", 2_000L)
        // The add dialog suggests the first, prefilled; the second waits for it.
        await("com.example.a")
        await("com.example.b", 0)
        compose.onNodeWithText("取消").performClick()
        await("com.example.b")
        await("com.example.a", 0)
        compose.onNodeWithText("取消").performClick()
        await("com.example.b", 0)
        service.post("com.example.a", "Bob", "again", 3_000L)
        await("com.example.a")
    }

    @Test
    fun aFailingListenerShowsTheBannerWhoseRestoreReportsItsResult() {
        NotificationStackInitializer.initialize(context)
        NotificationHealthRepository.state.update { it.copy(listener = it.listener.copy(failureReason = FailureReason.HEARTBEAT_TIMEOUT)) }
        await("监听服务异常，通知可能无法捕获")
        compose.onNodeWithText("尝试恢复").performClick()
        compose.until { ShadowToast.getTextOfLatestToast() != null }
        assertNotNull(ShadowToast.getTextOfLatestToast())
    }
}
