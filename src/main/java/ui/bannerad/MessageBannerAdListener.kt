/*
 * Turns BannerCallback events into two caller callbacks. Load and render errors both trigger the
 * failure lambda, and render success triggers the rendered lambda. onLoaded and onShown only log.
 * Every triggered callback is posted to the handler.
 */
package ui.bannerad

import android.os.Handler
import android.util.Log
import androidx.compose.runtime.State
import app.banner.BannerCallback

class MessageBannerAdListener(

    /**
     * 主线程 Handler，用来在主线程执行回调
     */
    private val handler: Handler,
    /**
     * 广告加载或渲染失败回调（Compose state）
     */
    private val failureState: State<() -> Unit>,
    /**
     * 广告渲染成功回调（Compose state）
     */
    private val renderState: State<() -> Unit>

) : BannerCallback {

    /**
     * 广告加载失败
     *
     * code:
     * 错误码
     *
     * msg:
     * 错误信息
     */
    override fun onLoadError(code: Int, msg: String) {

        Log.e(
            TAG,
            "聊天界面 Banner 广告加载失败: code=$code, msg=$msg"
        )

        /**
         * 回到主线程执行失败回调
         */
        handler.post {
            // The lambda is read from State when the runnable executes, not when it is posted, so
            // the current callback is the one invoked.
            failureState.value.invoke()
        }
    }

    /**
     * 广告加载成功
     */
    override fun onLoaded() {

        Log.d(
            TAG,
            "聊天界面 Banner 广告加载成功"
        )
    }

    /**
     * 广告展示
     */
    override fun onShown() {

        Log.d(
            TAG,
            "聊天界面 Banner 广告展示"
        )
    }

    /**
     * 广告渲染失败
     */
    override fun onRenderError(code: Int, msg: String) {

        Log.e(
            TAG,
            "聊天界面 Banner 广告渲染失败: code=$code, msg=$msg"
        )

        /**
         * 回到主线程执行失败回调
         */
        handler.post {
            // Shares the failure callback with load errors, so the caller cannot tell which stage
            // failed.
            failureState.value.invoke()
        }
    }

    /**
     * Banner 广告渲染成功
     *
     * 参数：
     *
     * width:
     * 广告宽度
     *
     * height:
     * 广告高度
     */
    override fun onRenderSucceeded(width: Float, height: Float) {

        Log.d(
            TAG,
            "聊天界面 Banner 广告渲染成功: ${width}x${height}"
        )

        /**
         * 回到主线程执行成功回调
         */
        handler.post {
            // Width and height are only logged and are not passed to the caller.
            renderState.value.invoke()
        }
    }

    /**
     * TAG matches the container's log tag, so both files log under one tag.
     */
    companion object {

        /**
         * 日志 TAG
         */
        private const val TAG = "MessageBannerAdContainer"
    }
}
