/*
 * Builds LoginViewModel from app-wide singletons: the session and membership repositories from
 * AppSession, a dispatcher provider and the network service. Any other requested class gets an
 * IllegalArgumentException.
 */
package com.talmevo.antiwithdraw.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.NetworkClientProvider
import app.provider.AppRepositoryProvider
import session.AppSession

class LoginViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds because isAssignableFrom passes only when T is LoginViewModel
        // or one of its supertypes.
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            return LoginViewModel(
                sessionStore = AppSession.sessionRepository,
                membershipRepository = AppSession.membershipRepository,
                userPrefs = AppRepositoryProvider.getDispatcherProvider(),
                loginApi = NetworkClientProvider.getAntiWithdrawService(),
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
