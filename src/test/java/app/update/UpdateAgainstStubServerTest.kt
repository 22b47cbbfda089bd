package app.update

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.OpenableColumns
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.talmevo.antiwithdraw.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServerTest
import testsupport.until

/**
 * The in-app update from the program's start, against the local API stand-in serving a newer
 * version code: the start's check prompts, and 立即更新 downloads the APK and hands it to the installer.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateAgainstStubServerTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aNewerVersionAtTheStartIsPromptedAndItsDownloadedApkHandedToTheInstaller() {
        stub.latestVersion = "8500"
        // The system's package installer, which the user allows this app to use.
        val installer = ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart")
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(installer)
            addIntentFilterForActivity(installer, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("content")
                addDataType("application/vnd.android.package-archive")
            })
            setCanRequestPackageInstalls(true)
        }
        lateinit var main: MainActivity
        ActivityScenario.launch(MainActivity::class.java).onActivity { main = it }
        compose.onNodeWithText("同意").performClick()

        compose.until { compose.onAllNodesWithText("发现新版本").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("立即更新").performClick()
        compose.until { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(main).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        // The app's FileProvider serves the downloaded file: the stand-in's 8 bytes.
        val size = context.contentResolver.query(install.data!!, arrayOf(OpenableColumns.SIZE), null, null, null)!!
            .use { it.moveToFirst(); it.getLong(0) }
        assertEquals("stub apk".length.toLong(), size)
    }
}
