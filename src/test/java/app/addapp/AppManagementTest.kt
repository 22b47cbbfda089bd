package app.addapp

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.provider.AppRepositoryProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StubServerTest
import testsupport.trackCustomApp
import testsupport.until
import testsupport.showMessageTab

/**
 * The message tab's add button opens the app management page (lanlevio AppListContent through
 * AddAppViewModel): a custom app is disabled by its switch, renamed through the edit dialog and deleted.
 */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class AppManagementTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val pkg = "com.example.work"
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)

    @Before
    fun start() {
        startApp()
        trackCustomApp(pkg, "工作")
        controller.setup().get().showMessageTab()
        compose.onNodeWithContentDescription("添加应用").performClick()
        compose.until { compose.onAllNodesWithText(pkg).fetchSemanticsNodes().isNotEmpty() }
    }

    @After
    fun stop() {
        controller.pause().stop().destroy()
    }

    private fun stored() = runBlocking { AppRepositoryProvider.getTrackedAppRepository().getAppByPackage(pkg) }

    /** Opens the row's menu once the page is back (it steps back while a dialog shows; the save lands first). */
    private fun menu(item: String) {
        compose.until { compose.onAllNodesWithContentDescription("更多操作").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("更多操作").performClick()
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun aCustomAppIsDisabledRenamedAndDeletedFromTheList() {
        compose.onNode(isToggleable() and isEnabled()).performClick()
        compose.until { stored()?.isEnabled == false }

        menu("编辑")
        compose.onNode(hasSetTextAction() and hasText("工作")).performTextReplacement("工作群")
        compose.onNodeWithText("保存").performClick()
        compose.until { stored()?.displayName == "工作群" }

        menu("删除")
        compose.onNodeWithText("删除").performClick()
        compose.until { stored() == null }
    }
}
