/*
 * Flips a Boolean MutableState each time it is invoked.
 */
package app.reminder4

import androidx.compose.runtime.MutableState

class ToggleStateAction(
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
