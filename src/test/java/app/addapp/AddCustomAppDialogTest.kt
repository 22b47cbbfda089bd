package app.addapp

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
import app.packagecheck.PackageChecker
import app.provider.AppRepositoryProvider
import app.ui.actions.ComposeScreenLambda
import com.talmevo.antiwithdraw.ui.notice.UserNoticeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest

/**
 * The message tab's add button opens the app management page, whose add button opens the add-app dialog (AddCustomAppDialog through AddAppViewModel):
 * an empty package name is refused with the view model's message, an installed one is stored as a
 * custom tracked app (within a free user's daily quota).
 */
@RunWith(RobolectricTestRunner::class)
class AddCustomAppDialogTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()
    @Test
    fun addButtonAddsAnInstalledAppAndRefusesAnEmptyPackage() {
        startApp()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.work"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.work" }
        })
        PackageChecker.init(context)
        // A signed-out (FREE) user: the stand-in's ADD_CUSTOM_APP rule leaves a daily quota, so the dialog opens.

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
