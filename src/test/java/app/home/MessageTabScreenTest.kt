package app.home

import android.content.Context
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.db.entity.MessageEntity
import app.db.entity.TrackedAppEntity
import app.network.NetworkClientProvider
import app.network.NetworkConfig
import app.notify.model.ConversationUiModel
import app.provider.AppRepositoryProvider
import app.startup.AdStateInitializer
import app.startup.DatabaseInitializer
import app.startup.FlagInitializer
import app.startup.RemoteConfigInitializer
import app.startup.RetrofitInitializer
import app.startup.ServiceInitializer
import app.ui.actions.ComposeScreenLambda
import com.talmevo.antiwithdraw.ui.notice.UserNoticeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiStubServer

/**
 * The message tab's host as AppRoot composes it (ComposeScreenLambda -> MessageTabContent), on a
 * message stored through the message repository.
 */
@RunWith(RobolectricTestRunner::class)
class MessageTabScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val stub = ApiStubServer(0)

    @After
    fun stop() {
        stub.close()
        System.clearProperty(NetworkConfig.BASE_URL_PROPERTY)
    }

    @Test
    fun theTabListsTheAppsConversationAndOpensItOnClick() {
        System.setProperty(NetworkConfig.BASE_URL_PROPERTY, stub.baseUrl())
        NetworkClientProvider.initialized = false
        RetrofitInitializer(context).invoke()
        AppRepositoryProvider.initialize(context)
        DatabaseInitializer(context).invoke()
        RemoteConfigInitializer(context).invoke()
        FlagInitializer(context).invoke()
        ServiceInitializer(context).invoke()
        AdStateInitializer(context).invoke()
        runBlocking {
            AppRepositoryProvider.getTrackedAppRepository().insertApp(
                TrackedAppEntity(0L, "com.example.chat", "custom", "聊天", true, false, -1, null, null, false, null, null, null)
            )
            AppRepositoryProvider.messageRepository.insert(
                MessageEntity(0L, "com.example.chat", "com.example.chat#legacy_default", "Tom", "Tom", false, "see you", null, 1_000, true, false, null, false)
            )
        }

        var opened: ConversationUiModel? = null
        ActivityScenario.launch(UserNoticeActivity::class.java).use { scenario ->
            scenario.onActivity {
                it.setContent {
                    ComposeScreenLambda(
                        PaddingValues(), false, false, {}, {}, {}, {}, { conversation -> opened = conversation }, {}, {}, {}
                    )()
                }
            }
            compose.waitUntil(10_000) { compose.onAllNodesWithText("see you").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("去开启通知使用权").assertExists()
            compose.onNodeWithText("撤回 1").assertExists()
            compose.onNodeWithText("see you").performClick()
        }
        assertEquals("Tom", opened?.conversationId)
    }
}
