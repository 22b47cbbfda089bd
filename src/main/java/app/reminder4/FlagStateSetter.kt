/*
 * Wraps a boolean state as a callback that stores each value passed in.
 */
package app.reminder4

import androidx.compose.runtime.MutableState

private class FlagStateSetter(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
