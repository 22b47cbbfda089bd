/*
 * Zero-argument callback that, on each call, reads both states' current values and forwards them
 * in order to onChange.
 */
package app.reminder3

import androidx.compose.runtime.MutableState

class PairChangeDispatcher(
    private val onChange: (Int, Int) -> Unit,
    private val firstState: MutableState<Int>,
    private val secondState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        onChange(firstState.value, secondState.value)
    }
}
