package app.banner

/**
 * Banner 广告回调接口
 */
interface BannerCallback {
    /** 广告加载成功 */
    fun onLoaded()

    /** 广告加载失败 */
    fun onLoadError(code: Int, message: String)

    /** 广告渲染成功 */
    fun onRenderSucceeded(width: Float, height: Float)

    /** 广告渲染失败 */
    fun onRenderError(code: Int, message: String)

    /** 广告展示 */
    fun onShown()
}
