/*
 * Effects the login coroutines emit: a message to show or a navigation target.
 */
package app.ui.login

sealed interface LoginEvent {
    data class ShowMessage(val message: String) : LoginEvent
    object NavigateToHome : LoginEvent
    object NavigateToMain : LoginEvent
}
