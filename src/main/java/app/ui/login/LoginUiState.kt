package app.ui.login

/**
 * 登录 UI 状态
 */
data class LoginUiState(
    val isAgreementChecked: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)
