/*
 * Copies each WebView load-progress value into a Compose MutableState so that composables reading
 * it recompose on every update.
 */
package agreement.web

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal class ProgressChromeClient(
    private val progressState: MutableState<Int>
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progressState.value = newProgress
    }
}
