package app.update

import androidx.core.content.FileProvider
import app.network.NetworkClientProvider
import app.reminder.store.DefaultDispatchers
import app.startup.NetworkClientInitializer
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.StubServerTest

/**
 * The in-app update as the app's start-up builds it (NetworkClientInitializer), against the local
 * API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateAgainstStubServerTest : StubServerTest() {

    @Before
    fun buildClient() {
        UpgradeManagerProvider.initialized = false
        startNetwork(::NetworkClientInitializer)
    }

    @Test
    fun checkReportsUpToDateThenPromptsForANewerVersion() = runBlocking {
        val manager = UpgradeManagerProvider.getInstance()
        stub.latestVersion = "8400"
        val upToDate = async(start = CoroutineStart.UNDISPATCHED) { manager.updateStateFlow.first() }
        manager.checkForUpdate()
        assertEquals(UpdateState.NoUpdate(), upToDate.await())
        assertFalse(manager.stateFlow.value.hasUpdate)

        stub.latestVersion = "8500"
        val prompt = async(start = CoroutineStart.UNDISPATCHED) { manager.updateStateFlow.first() }
        manager.checkForUpdate()
        val shown = prompt.await() as UpdateState.ShowPrompt
        assertEquals(stub.baseUrl() + "files/app-release.apk", shown.payload.downloadUrl)
        assertFalse(shown.force)
        assertTrue(manager.stateFlow.value.hasUpdate)
    }

    @Test
    fun downloadWritesTheApkThatTheFileProviderHandsToTheInstaller() {
        val downloader = UpdateManager(context, NetworkClientProvider.getAntiWithdrawService(), DefaultDispatchers)
        val progress = mutableListOf<Long>()
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val job = GlobalScope.async(Dispatchers.IO) {
            downloader.fetchUpdate(stub.baseUrl() + "files/app-release.apk") { downloaded, _ -> progress.add(downloaded) }
        }
        // Progress is reported on the main thread, which this test thread drives.
        while (!job.isCompleted) ShadowLooper.idleMainLooper()
        val file = runBlocking { job.await() }.getOrThrow()

        assertEquals("stub apk", file.readText())
        assertEquals(8L, progress.last())
        val uri = FileProvider.getUriForFile(context, "com.talmevo.antiwithdraw.fileProvider", file)
        assertEquals("com.talmevo.antiwithdraw.fileProvider", uri.authority)
    }
}
