/*
 * Forwards banner render success to the caller's callback by posting it to the main handler, and
 * ignores all other banner events.
 */
package ui.task.components

import android.os.Handler
import androidx.compose.runtime.State
import app.banner.BannerCallback

class BannerAdListener(
    private val mainHandler: Handler,
    private val onAdShownStateRef: State<() -> Unit>
) : BannerCallback {
    // 实现 BannerCallback 接口的方法
    override fun onLoaded() {}
    override fun onLoadError(code: Int, message: String) {}
    override fun onShown() {}
    override fun onRenderError(code: Int, message: String) {}
    override fun onRenderSucceeded(width: Float, height: Float) {
        // Reads the State when the post runs, so it calls the newest callback.
        mainHandler.post { onAdShownStateRef.value.invoke() }
    }
}
