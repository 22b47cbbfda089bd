package app.bootstrap

import android.Manifest
import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.ui.privacy.AgreementState
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The background parts the notification stack starts once the user has agreed to the privacy terms. */
@RunWith(RobolectricTestRunner::class)
class BackgroundStartTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun screenOnRunsAHealthCheckAndHealthChecksGoToTheJobServiceTheAppDeclares() = runBlocking {
        AgreementState.agree()
        NotificationStackInitializer.initialize(context)

        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(WorkManager.getInstance(context).getWorkInfosForUniqueWork("notification_health_immediate").get().isNotEmpty())

        val jobScheduler = context.getSystemService(JobScheduler::class.java)!!
        withTimeout(5_000) { while (jobScheduler.allPendingJobs.isEmpty()) delay(20) }
        // Android runs a job only through a service the package declares with this permission.
        for (job in jobScheduler.allPendingJobs) {
            assertEquals(Manifest.permission.BIND_JOB_SERVICE, context.packageManager.getServiceInfo(job.service, 0).permission)
        }
    }
}
