package app.packagecheck

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PackageCheckerTest {
    @Test
    fun installedPackageIsFoundWithItsLabelAndOthersAreNot() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.chat"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.chat"
                nonLocalizedLabel = "Chat"
            }
        })
        PackageChecker.init(context)

        val found = PackageChecker.checkPackage("com.example.chat")
        assertTrue(found.exists)
        assertEquals("Chat", found.appLabel)
        assertFalse(PackageChecker.checkPackage("com.example.absent").exists)
        assertFalse(PackageChecker.checkPackage(" ").exists)
    }
}
