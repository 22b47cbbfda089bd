/*
 * When invoked, reads the captured state's account.loggedIn and runs onTrue if it is true,
 * otherwise onFalse.
 */
package app.profile

import app.state.ProfileUiState

class ToggleAction(
    val state: ProfileUiState,
    val onTrue: () -> Unit,
    val onFalse: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (state.account.loggedIn) {
            onTrue()
        } else {
            onFalse()
        }
    }
}
