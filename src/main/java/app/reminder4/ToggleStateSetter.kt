package app.reminder4

import androidx.compose.runtime.MutableState

/**
 * Callback that overwrites the held boolean state with each value passed in.
 */
private class ToggleStateSetter(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
