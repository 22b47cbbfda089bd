/*
 * Emits a message event while the agreement is unchecked; otherwise clears any earlier error and
 * emits a navigate-to-main event.
 */
package app.ui.login

import com.talmevo.antiwithdraw.ui.login.LoginViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 检查隐私协议是否已同意，通过后发送导航事件
 */
internal suspend fun CoroutineScope.checkAgreementCoroutine(viewModel: LoginViewModel) {
    if (!viewModel.mutableUiState.value.isAgreementChecked) {
        viewModel.mutableEffects.emit(LoginEvent.ShowMessage("请先阅读并同意隐私协议"))
        return
    }
    // The error is cleared before navigating, so no stale message remains in the state.
    viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(errorMessage = null)
    viewModel.mutableEffects.emit(LoginEvent.NavigateToMain)
}
