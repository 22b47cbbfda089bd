/*
 * Writes each received string into a MutableState, so Compose readers of that state recompose.
 */
package app.reminder4

import androidx.compose.runtime.MutableState

class TextStateUpdater(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
