/*
 * Runs update downloads on the io dispatcher and copies streamed bytes while reporting progress.
 * fetchUpdate calls downloadApkJob, which builds an ApkDownloadJob with this manager and a lambda
 * forwarding progress to the callback. It then invokes that job in the given scope or in its own.
 * copyStream takes the manager only for its dispatchers.
 */
package app.update

import android.content.Context
import app.reminder.store.DefaultDispatchers
import app.reminder.store.CoroutineProvider as DispatcherProvider
import jobs.UpdateJobs.UpdateCallback
import api.ApiService
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class UpdateManager(
    context: Context,
    internal val api: ApiService,
    dispatchers: DefaultDispatchers
) {
    internal val dispatchers: DispatcherProvider = dispatchers
    /**
     * Holds the application context rather than the one passed in, so the manager does not keep a
     * caller's Activity.
     */
    internal val appContext = context.applicationContext

    suspend fun fetchUpdate(url:String, callback: UpdateCallback) = withContext(dispatchers.io)
    {
       downloadApkJob(url,null,callback)
    }

    /**
     * Downloads the APK into the cache directory, reporting progress through callback.
     */
    private suspend fun downloadApkJob(url: String, scope: CoroutineScope?, callback: UpdateCallback): Result<File> =
        coroutineScope {
            ApkDownloadJob(url, this@UpdateManager) { downloaded, total -> callback.onProgress(downloaded, total) }(scope ?: this)
        }

     companion object {
        private const val BUFFER_SIZE = 8 * 1024
        /**
         * Copies in reads of up to 8 KiB, checking cancellation before each read and reporting on
         * the main dispatcher once at the start and after every write. For example, reads of 8192,
         * 8192 and 3616 report 0, 8192, 16384 and 20000. Neither stream is closed here.
         */
        suspend fun copyStream(manager: UpdateManager, input: InputStream, output: FileOutputStream, totalBytes: Long, onProgress: suspend (Long, Long) -> Unit) {
            val buffer = ByteArray(BUFFER_SIZE)
            var downloaded = 0L
            withContext(manager.dispatchers.main) { onProgress(downloaded, totalBytes) }
            while (true) {
                coroutineContext.ensureActive()
                val read = input.read(buffer)
                if (read == -1) break
                output.write(buffer, 0, read)
                downloaded = downloaded + read
                withContext(manager.dispatchers.main) { onProgress(downloaded, totalBytes) }
            }
        }

    }
}
