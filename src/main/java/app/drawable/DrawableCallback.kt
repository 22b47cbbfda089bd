package app.drawable

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * Drawable 加载结果回调
 *
 * 所有方法均在主线程回调。
 */
interface DrawableCallback {

    /**
     * Drawable 加载成功
     *
     * @param drawable 加载好的 Drawable
     */
    @MainThread
    fun onDrawableLoaded(drawable: Drawable) {}

    /**
     * Drawable 加载失败
     *
     * @param drawable 失败时提供的 Drawable
     */
    @MainThread
    fun onDrawableFailed(drawable: Drawable) {}

    /**
     * Drawable 发生状态变化
     *
     * @param drawable 当前 Drawable
     */
    @MainThread
    fun onDrawableChanged(drawable: Drawable) {}
}
