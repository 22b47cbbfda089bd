package com.talmevo.antiwithdraw.ui.message

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import app.db.entity.MessageEntity
import app.provider.AppRepositoryProvider
import app.startup.DatabaseInitializer
import app.startup.RemoteConfigInitializer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.StubServerTest
import testsupport.until

/**
 * The message screen opened the way the message tab opens it (MessageActivity.IntentFactory), over
 * messages stored through the app's own repository.
 */
@RunWith(RobolectricTestRunner::class)
class MessageActivityTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val repository get() = AppRepositoryProvider.messageRepository

    @Before
    fun start() {
        startNetwork(::DatabaseInitializer, ::RemoteConfigInitializer)
    }

    /** Stores messages of conversation [conversation]; each pair is (content, minutes ago), "!" marks a withdrawn one. */
    private fun store(conversation: String, vararg messages: Pair<String, Long>): List<Long> = runBlocking {
        messages.map { (content, minutesAgo) ->
            repository.insert(
                MessageEntity(
                    0L, "com.tencent.mm", "me", "Bob", conversation, false, content.removePrefix("!"), null,
                    1_700_000_000_000L - minutesAgo * 60_000L, content.startsWith("!"), false, null, false
                )
            )
        }
    }

    private fun open(conversation: String, target: Long? = null): ActivityScenario<MessageActivity> =
        ActivityScenario.launch(
            MessageActivity.IntentFactory.createIntent(context, "com.tencent.mm", "me", conversation, "Bob", false, target)
        )

    private fun ActivityScenario<MessageActivity>.viewModel(): MessageViewModel {
        lateinit var viewModel: MessageViewModel
        onActivity { viewModel = ViewModelProvider(it, MessageViewModel.factory)[MessageViewModel::class.java] }
        return viewModel
    }

    private fun ActivityScenario<MessageActivity>.entries(): List<MessageEntryUi> =
        viewModel().uiState.value.chunks.flatMap { it.entries }

    @Test
    fun showsAllThreeMessagesWithTheWithdrawnOneInRecallStyle() {
        store("c1", "first" to 2L, "!second" to 1L, "third" to 0L)
        val screen = open("c1")
        compose.waitUntil(5_000) { screen.entries().size == 3 }
        listOf("first", "second", "third").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        assertEquals(
            listOf(MessageEntryType.NORMAL, MessageEntryType.RECALL, MessageEntryType.NORMAL),
            screen.entries().map { it.type }
        )
    }

    @Test
    fun opensScrolledToTheTargetMessage() {
        // Ten minutes apart, so every message is its own chunk and the oldest ones start off screen.
        val ids = store("c2", *Array(40) { "msg $it" to (40L - it) * 10 })
        open("c2", target = ids[2])
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("msg 2")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("msg 2").assertIsDisplayed()
    }

    @Test
    fun deletingAMessageRemovesItFromTheScreenAndTheDatabase() {
        val (_, keepId) = store("c3", "drop me" to 1L, "keep" to 0L)
        val screen = open("c3")
        compose.waitUntil(5_000) { screen.entries().size == 2 }
        compose.onNodeWithText("drop me").performTouchInput { longClick() }
        compose.onNodeWithText("删除").performClick()
        compose.waitUntil(5_000) { screen.entries().size == 1 }
        compose.onNodeWithText("drop me").assertDoesNotExist()
        val stored = runBlocking { repository.observeRecordsByKey("com.tencent.mm", "me", "c3").first() }
        assertEquals(listOf(keepId), stored.map { it.id })
    }

    @Test
    fun chunksHoldFiveMessagesOrFiveMinutesAndTheJumpButtonVisitsSpecialMessagesNewestFirstInACycle() {
        // "a" is within five minutes of the newest but a sixth message; "old" is 25 minutes older.
        val ids = store("c4", "!old" to 30L, "a" to 5L, "b" to 4L, "c" to 3L, "!d" to 2L, "[有人@我] e" to 1L, "f" to 0L)
        val screen = open("c4")
        val viewModel = screen.viewModel()
        compose.waitUntil(5_000) { screen.entries().size == 7 }
        assertEquals(listOf(1, 1, 5), viewModel.uiState.value.chunks.map { it.entries.size })

        // The jump button shows its arrow and the number of the special message it goes to next.
        val jump = compose.onNodeWithContentDescription("定位上一条特殊消息")
        jump.assert(hasText("3"))
        // A tap within 280 ms of uptime 0 would count as a double tap: move the clock as a device's uptime is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val visited = (1..4).map {
            jump.performClick()
            compose.until { viewModel.uiState.value.highlightedMessageIds.isNotEmpty() }
            viewModel.uiState.value.highlightedMessageIds.single().also { viewModel.clearHighlights() }
        }
        assertEquals(listOf(ids[5], ids[4], ids[0], ids[5]), visited)
    }
}
