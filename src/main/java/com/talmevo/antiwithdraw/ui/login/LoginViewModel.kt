/*
 * Holds the login screen state and drives the login sequence. UI state is a state flow that the
 * screen reads and that the checkbox handler writes directly. One-shot effects go out on a shared
 * flow with no replay or buffer, so an effect emitted while nothing collects is dropped. An auth
 * code leads to a server login, a session save and a membership refresh. Success navigates home,
 * and any failure ends in showMessage, which also clears loading.
 */
package com.talmevo.antiwithdraw.ui.login

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import level.MemberLevel
import app.ui.login.LoginEvent
import app.ui.login.LoginUiState
import membership.MembershipRepository
import membership.SessionRepository
import app.reminder.store.CoroutineProvider

class LoginViewModel(
    private val sessionStore: SessionRepository,
    private val membershipRepository: MembershipRepository,
    private val loginApi: ApiService,
    private val userPrefs: CoroutineProvider,
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(LoginUiState())
    private val mutableEffects = MutableSharedFlow<LoginEvent>()

    /**
     * Exposed as mutable so the checkbox handler can replace the state from outside the view
     * model.
     */
    val uiState: MutableStateFlow<LoginUiState> = mutableUiState
    val effects: SharedFlow<LoginEvent> = mutableEffects.asSharedFlow()

    fun submitAuthCode(code: String) {
        viewModelScope.launch {
            // Loading is set before the network call. The failure path clears it through
            // showMessage, in a separately launched coroutine.
            mutableUiState.value = uiState.value.copy(isLoading = true, errorMessage = null)
            runCatching { login(code) }
                .onSuccess {
                    mutableUiState.value = uiState.value.copy(isLoading = false)
                    mutableEffects.emit(LoginEvent.NavigateToHome)
                }
                .onFailure { showMessage(it.message) }
        }
    }

    fun requestWeChatLogin() {
        viewModelScope.launch {
            // If the agreement is unchecked, the click does nothing and no message is emitted.
            if (uiState.value.isAgreementChecked) {
                mutableEffects.emit(LoginEvent.NavigateToMain)
            }
        }
    }

    private suspend fun login(code: String) {
        val response = loginApi.login(code)
        // An unsuccessful response, or a success without a result, throws. submitAuthCode's
        // failure handler then shows the server error or the fallback text.
        if (!response.isSuccess) {
            throw IllegalStateException(response.error ?: "登录失败")
        }
        val data = response.result ?: throw IllegalStateException("登录数据为空")
        sessionStore.saveLogin(data)
        Log.d(
            "LoginFlow",
            "{\"event\":\"wechat_login_success\",\"token_tail\":\"${(data.token ?: "").takeLast(4)}\"}"
        )

        // The refresh runs only after the session is saved. Its failure is logged and rethrown as
        // an IllegalStateException, so the login counts as failed even though the session stays
        // saved.
        val membership = runCatching { membershipRepository.refreshMembership() }
            .onFailure {
                Log.d(
                    "LoginFlow",
                    "{\"event\":\"membership_refresh_fail\",\"reason\":\"${it.message ?: "unknown"}\"}"
                )
                throw IllegalStateException(it.message ?: "会员信息同步失败")
            }
            .getOrThrow()

        Log.d(
            "LoginFlow",
            "{\"event\":\"membership_refresh_success\",\"level\":\"${MemberLevel.levelName(membership.level)}\",\"expire\":${membership.expireAt ?: 0L}}"
        )
    }

    fun showMessage(message: String?) {
        viewModelScope.launch {
            mutableUiState.value = uiState.value.copy(errorMessage = message, isLoading = false)
            // A null or blank message still updates state and stops loading, but emits no toast
            // effect.
            if (!message.isNullOrBlank()) {
                mutableEffects.emit(LoginEvent.ShowMessage(message))
            }
        }
    }
}
