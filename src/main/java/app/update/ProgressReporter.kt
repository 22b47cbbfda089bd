/*
 * Forwards the shared byte counter and the fixed total to the progress callback. The counter is
 * read at call time, so each call reports the current count.
 */
package app.update

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class ProgressReporter(
    private val onProgress: suspend (
        downloaded: Long,
        total: Long
    ) -> Unit,
    private val downloadedBytes: Ref.LongRef,
    private val totalBytes: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onProgress(downloadedBytes.element, totalBytes)
    }
}
