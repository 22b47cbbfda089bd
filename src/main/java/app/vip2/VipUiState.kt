/*
 * Immutable snapshot of the VIP screen: user info, packages with the selected index, privileges,
 * pay sheet and pay method choice, payment progress and result, and message and error text. The
 * defaults describe a loading screen with WeChat preselected.
 */
package app.vip2

data class VipUiState(
    val isLoading: Boolean = true,
    val user: VipUserInfo = VipUserInfo(),
    val packages: List<VipPackageUiModel> = emptyList(),
    val selectedPackageIndex: Int = 0,
    val privileges: List<VipPrivilegeUiModel> = emptyList(),
    val actionText: String = "立即开通",
    val paySheetVisible: Boolean = false,
    val availablePayMethods: List<PayMethod> = listOf(PayMethod.WeChat, PayMethod.AliPay),
    val selectedPayMethod: PayMethod = PayMethod.WeChat,
    val isPayProcessing: Boolean = false,
    val paySuccess: Boolean = false,
    val message: String? = null,
    val error: String? = null,
)
