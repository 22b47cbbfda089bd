/*
 * Dismisses the prompt held in state.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import app.vip.SolvaVelAction
import app.vip.SolvaVelPromptState
import com.talmevo.antiwithdraw.ui.home.HomeViewModel

class ClearStateAction(
    private val model: HomeViewModel,
    private val state: MutableState<SolvaVelPromptState?>
) : () -> Unit {
    override fun invoke() {
        // Only a CONTINUE prompt drops the stored result and selection, so a later ConfirmAction
        // finds nothing to resume; other prompts leave them in place.
        if (state.value?.action == SolvaVelAction.CONTINUE) {
            model.statusController = null
            model.pendingSelection = null
        }
        state.value = null
    }
}
