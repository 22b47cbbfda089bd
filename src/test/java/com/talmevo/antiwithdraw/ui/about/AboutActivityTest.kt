package com.talmevo.antiwithdraw.ui.about

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkClientProvider
import app.network.NetworkConfig
import app.provider.AppRepositoryProvider
import app.startup.DatabaseInitializer
import app.startup.NetworkClientInitializer
import app.startup.RetrofitInitializer
import app.update.UpgradeManagerProvider
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.ApiStubServer

/**
 * The About page as the profile opens it, with the app's start-up initializers pointed at the
 * local API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun checkShowsUpToDateThenTheNewVersionAndUpdateReturnsToTheMainScreen() {
        System.setProperty(NetworkConfig.BASE_URL_PROPERTY, stub.baseUrl())
        NetworkClientProvider.initialized = false
        UpgradeManagerProvider.initialized = false
        RetrofitInitializer(context).invoke()
        AppRepositoryProvider.initialize(context)
        DatabaseInitializer(context).invoke()
        NetworkClientInitializer(context).invoke()

        ActivityScenario.launch<AboutActivity>(Intent(context, AboutActivity::class.java)).use { scenario ->
            stub.latestVersion = "8400"
            compose.onNodeWithText("检查更新").performClick()
            compose.waitUntil(10_000) {
                stub.received.any { it.path == "/api/app/version" } &&
                    compose.onAllNodesWithText("当前已是最新版本。").fetchSemanticsNodes().isNotEmpty()
            }

            stub.latestVersion = "8500"
            compose.onNodeWithText("检查更新").performClick()
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText("马上更新").fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("检测到新版本：8500", substring = true).assertExists()
            compose.onNodeWithText("马上更新").performClick()
            compose.waitUntil(10_000) {
                ShadowLooper.idleMainLooper()
                var finishing = false
                scenario.onActivity { finishing = it.isFinishing }
                finishing
            }
        }
    }

    companion object {
        private lateinit var stub: ApiStubServer

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = ApiStubServer(0)
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            stub.close()
        }
    }
}
