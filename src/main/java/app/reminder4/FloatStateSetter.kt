/*
 * Wraps a float state as a callback that overwrites it with each value given.
 */
package app.reminder4

import androidx.compose.runtime.MutableState

internal class FloatStateSetter(private val state: MutableState<Float>) : (Float) -> Unit {
    override fun invoke(value: Float) {
        state.value = value
    }
}
