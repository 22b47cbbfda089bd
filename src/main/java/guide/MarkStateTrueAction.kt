/*
 * A callback that sets the given Boolean state to true, so composables reading it recompose.
 */
package guide

import androidx.compose.runtime.MutableState

internal class MarkStateTrueAction(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visibleState.value = true
    }
}
