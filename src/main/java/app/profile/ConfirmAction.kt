/*
 * Runs the callback that matches the confirmed logout action, then clears the shared dialog state.
 */
package app.profile

import androidx.compose.runtime.MutableState

private class ConfirmAction(
    private val action: LogoutAction,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val dialogState: MutableState<LogoutAction?>
) : () -> Unit {
    override fun invoke() {
        when (action) {
            LogoutAction.SignOut -> onFirst()
            LogoutAction.Logoff -> onSecond()
        }
        // This is cleared after either branch, so the dialog closes whichever action ran.
        dialogState.value = null
    }
}
