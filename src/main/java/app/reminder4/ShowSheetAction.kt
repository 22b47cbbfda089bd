/*
 * Callback that sets the given boolean state to true on every call.
 */
package app.reminder4

import androidx.compose.runtime.MutableState

private class ShowSheetAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
