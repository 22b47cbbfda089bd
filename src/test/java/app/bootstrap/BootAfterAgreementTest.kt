package app.bootstrap

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.ui.privacy.AgreementState
import com.talmevo.antiwithdraw.AntiWithdrawApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BootAfterAgreementTest {
    @Test
    fun bootBroadcastInALaterProcessRunsAHealthCheck() {
        val app = ApplicationProvider.getApplicationContext<AntiWithdrawApplication>()
        AgreementState.agree()
        // The next process start: the agreement is read back from its preferences.
        AgreementState.initialized = false
        AgreementState.agreedFlow.value = false
        app.onCreate()

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("notification_health_immediate").get().isNotEmpty())
    }
}
