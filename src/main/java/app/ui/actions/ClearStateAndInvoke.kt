/*
 * Clears the held prompt state to null and then runs the callback, so the callback already sees
 * the cleared state.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import app.vip.SolvaVelPromptState

internal class ClearStateAndInvoke(
    private val state: MutableState<SolvaVelPromptState?>,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        state.value = null
        callback()
    }
}
