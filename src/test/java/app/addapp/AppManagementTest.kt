package app.addapp

import android.content.Context
import android.os.Looper
import java.time.Duration
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.db.entity.TrackedAppEntity
import app.network.NetworkClientProvider
import app.network.NetworkConfig
import app.provider.AppRepositoryProvider
import app.startup.AdStateInitializer
import app.startup.DatabaseInitializer
import app.startup.FlagInitializer
import app.startup.RemoteConfigInitializer
import app.startup.RetrofitInitializer
import app.startup.ServiceInitializer
import app.ui.actions.MessageTabContent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ApiStubServer

/**
 * The message tab's add button opens the app management page (lanlevio AppListContent through
 * AddAppViewModel): a custom app is disabled by its switch, renamed through the edit dialog and deleted.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class AppManagementTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val pkg = "com.example.work"
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)

    @Before
    fun start() {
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
                TrackedAppEntity(0L, pkg, "custom", "工作", true, false, 0, null, null, false, "$pkg#legacy_default", null, null)
            )
        }
        controller.setup().get().setContent {
            MessageTabContent(PaddingValues(), true, false, {}, {}, {}, {}, {}, {}, {}, {})
        }
        compose.onNodeWithContentDescription("添加应用").performClick()
        until { compose.onAllNodesWithText(pkg).fetchSemanticsNodes().isNotEmpty() }
    }

    @After
    fun stop() {
        controller.pause().stop().destroy()
    }

    private fun until(condition: () -> Boolean) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        condition()
    }

    private fun stored() = runBlocking { AppRepositoryProvider.getTrackedAppRepository().getAppByPackage(pkg) }

    private fun menu(item: String) {
        compose.onNodeWithContentDescription("更多操作").performClick()
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun aCustomAppIsDisabledRenamedAndDeletedFromTheList() {
        compose.onNode(isToggleable() and isEnabled()).performClick()
        until { stored()?.isEnabled == false }

        menu("编辑")
        compose.onNode(hasSetTextAction() and hasText("工作")).performTextReplacement("工作群")
        compose.onNodeWithText("保存").performClick()
        until { stored()?.displayName == "工作群" }

        menu("删除")
        compose.onNodeWithText("删除").performClick()
        until { stored() == null }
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
