/*
 * Switch change callback that writes each checked value into the boolean state.
 */
package app.reminder4

import androidx.compose.runtime.MutableState

internal class SwitchStateSetter(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        state.value = checked
    }
}
