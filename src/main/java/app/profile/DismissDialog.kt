/*
 * Closes the logout dialog by setting the shared pending-action state back to null.
 */
package app.profile

import androidx.compose.runtime.MutableState

private class DismissDialog(
    private val state: MutableState<LogoutAction?>
) : () -> Unit {
    override fun invoke() {
        state.value = null
    }
}
