/*
 * Runs a login for one account. It marks the state as loading and calls the view model's login on
 * the dispatcher from userPrefs. On success it clears loading and emits a navigate-to-home event;
 * on failure it stores the error message and emits it.
 */
package app.ui.login

import com.talmevo.antiwithdraw.ui.login.LoginViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * 登录主流程
 */
internal suspend fun CoroutineScope.loginCoroutine(
    viewModel: LoginViewModel,
    account: String,
) {
    viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isLoading = true, errorMessage = null)

    val result =
        runCatching {
            withContext(viewModel.userPrefs.dispatcher()) {
                viewModel.login(account)
            }
        }

    // runCatching also catches cancellation, so the failure branch rethrows CancellationException
    // to let the coroutine stop instead of reporting an error.
    result
        .onSuccess {
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isLoading = false)
            viewModel.mutableEffects.emit(LoginEvent.NavigateToHome)
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            val message = throwable.message ?: "登录失败，请稍后重试"
            viewModel.mutableUiState.value = viewModel.mutableUiState.value.copy(isLoading = false, errorMessage = message)
            viewModel.mutableEffects.emit(LoginEvent.ShowMessage(message))
        }
}
