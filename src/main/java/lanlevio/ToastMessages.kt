package lanlevio

/**
 * Toast 消息接口
 * 
 * 该接口定义了用于提示用户的 Toast 消息。
 */
internal sealed interface ToastMessages {
    /**
     * 显示 Toast 提示
     * 
     * @property message 提示内容，默认为："该应用为会员专享，请先开通会员权限"
     */
    data class ShowToast(val message: String = "该应用为会员专享，请先开通会员权限") : ToastMessages
}
