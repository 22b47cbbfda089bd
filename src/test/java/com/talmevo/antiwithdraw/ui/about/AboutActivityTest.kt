package com.talmevo.antiwithdraw.ui.about

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.startup.DatabaseInitializer
import app.startup.NetworkClientInitializer
import app.update.UpgradeManagerProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubserver.ApiStubServer
import java.net.URI
import testsupport.StubServerTest

/**
 * The About page as the profile opens it, with the app's start-up initializers pointed at the
 * local API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun checkShowsUpToDateThenItsFailureThenTheNewVersionAndUpdateReturnsToTheMainScreen() {
        UpgradeManagerProvider.initialized = false
        startNetwork(::DatabaseInitializer, ::NetworkClientInitializer)

        ActivityScenario.launch<AboutActivity>(Intent(context, AboutActivity::class.java)).use { scenario ->
            // The stand-in serves the app's own version code.
            compose.onNodeWithText("检查更新").performClick()
            compose.waitUntil(10_000) {
                stub.received.any { it.path == "/api/app/version" } &&
                    compose.onAllNodesWithText("当前已是最新版本。").fetchSemanticsNodes().isNotEmpty()
            }

            // With the stand-in stopped, the check's failure is shown.
            val port = URI(stub.baseUrl()).port
            stub.close()
            compose.onNodeWithText("检查更新").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Failed to connect", substring = true).fetchSemanticsNodes().isNotEmpty() }

            stub = ApiStubServer(port)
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
}
