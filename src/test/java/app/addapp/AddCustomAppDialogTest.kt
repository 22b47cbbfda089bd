package app.addapp

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkClientProvider
import app.network.NetworkConfig
import app.packagecheck.PackageChecker
import app.provider.AppRepositoryProvider
import app.startup.AdStateInitializer
import app.startup.DatabaseInitializer
import app.startup.FlagInitializer
import app.startup.RemoteConfigInitializer
import app.startup.RetrofitInitializer
import app.startup.ServiceInitializer
import app.ui.actions.ComposeScreenLambda
import com.talmevo.antiwithdraw.ui.notice.UserNoticeActivity
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import membership.LegacySessionSource
import model.DiscoverItem
import solvavel.AppConfigSource
import solvavel.SolvaVelManager
import solvavel.SolvaVelManagerHolder
import solvavel.UsageStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.ApiStubServer

/**
 * The message tab's add button opens the app management page, whose add button opens the add-app dialog (AddCustomAppDialog through AddAppViewModel):
 * an empty package name is refused with the view model's message, an installed one is stored as a
 * custom tracked app (for a VIP member; a free one meets the gate's prompt instead).
 */
@RunWith(RobolectricTestRunner::class)
class AddCustomAppDialogTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val stub = ApiStubServer(0)

    private class Vip : LegacySessionSource {
        override val sessionFlow: StateFlow<DiscoverItem> = MutableStateFlow(DiscoverItem(2, null, true, true, false, null))
        override val session: DiscoverItem get() = sessionFlow.value
        override suspend fun saveLogin() = Unit
        override suspend fun refreshMembership(): DiscoverItem = session
    }

    @After
    fun stop() {
        stub.close()
        System.clearProperty(NetworkConfig.BASE_URL_PROPERTY)
    }

    @Test
    fun addButtonAddsAnInstalledAppAndRefusesAnEmptyPackage() {
        System.setProperty(NetworkConfig.BASE_URL_PROPERTY, stub.baseUrl())
        NetworkClientProvider.initialized = false
        RetrofitInitializer(context).invoke()
        AppRepositoryProvider.initialize(context)
        DatabaseInitializer(context).invoke()
        RemoteConfigInitializer(context).invoke()
        FlagInitializer(context).invoke()
        ServiceInitializer(context).invoke()
        AdStateInitializer(context).invoke()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.work"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.work" }
        })
        PackageChecker.init(context)
        // A VIP member: the ADD_CUSTOM_APP gate lets the dialog open and the add through.
        SolvaVelManagerHolder.manager = SolvaVelManager(
            context,
            object : AppConfigSource { override fun getConfig() = AppRemoteConfig.fallback(emptyList()) },
            Vip(), UsageStore(context), null, null,
        )
        SolvaVelManagerHolder.initialized = true

        ActivityScenario.launch(UserNoticeActivity::class.java).use { scenario ->
            scenario.onActivity {
                it.setContent {
                    ComposeScreenLambda(PaddingValues(), true, false, {}, {}, {}, {}, {}, {}, {}, {})()
                }
            }
            compose.onNodeWithContentDescription("添加应用").performClick()
            compose.onNodeWithContentDescription("添加自定义应用").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("应用名称").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("应用名称").performTextInput("工作")
            compose.onNodeWithText("保存").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("请输入应用包名").fetchSemanticsNodes().isNotEmpty() }

            compose.onNodeWithText("应用包名").performTextInput("com.example.work")
            compose.onNodeWithText("保存").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("应用名称").fetchSemanticsNodes().isEmpty() }
        }
        val stored = runBlocking { AppRepositoryProvider.getTrackedAppRepository().getAppByPackage("com.example.work") }
        assertEquals("工作" to "custom", stored?.displayName to stored?.sourceType)
    }
}
