/*
 * Callable wrapper that stores every passed integer as the held state's value.
 */
package app.reminder3

import androidx.compose.runtime.MutableState

class IntStateUpdater(private val state: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(value: Int) {
        state.value = value
    }
}
