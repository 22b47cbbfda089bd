/*
 * Function object that writes each received integer into the wrapped Compose state.
 */
package app.reminder3

import androidx.compose.runtime.MutableState

class IntStateSetter(private val state: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(value: Int) {
        state.value = value
    }
}
