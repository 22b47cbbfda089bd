package lanlevio

/**
 * AddAppViewModel 发给添加应用页的一次性事件。
 */
sealed class AddAppEvent {
    /** 启用会员专享应用被权限拦截时，弹出开通会员的提示。 */
    class ShowLimitDialogEvent : AddAppEvent()
}
