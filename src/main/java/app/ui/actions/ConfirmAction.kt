/*
 * Handles the confirm button of the prompt held in state, picking a branch from
 * AccessModeUtils.ordinal of its action, with UPGRADE used when no prompt is shown.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.vip.SolvaVelAction
import app.vip.SolvaVelPromptState
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.launch
import util.AccessModeUtils

class ConfirmAction(
    private val onConfirm: () -> Unit,
    private val model: HomeViewModel,
    private val state: MutableState<SolvaVelPromptState?>
) : () -> Unit {
    override fun invoke() {
        val action = AccessModeUtils.ordinal(state.value?.action ?: SolvaVelAction.UPGRADE)
        when (action) {
            // Branch 0 hides the prompt before calling onConfirm.
            0 -> {
                state.value = null
                onConfirm()
            }

            // Branch 1 snapshots the stored result and selection, then clears both before
            // launching ApplyResultLambda, and launches only when either was set. Because the
            // fields are cleared first, a repeated confirm launches nothing.
            1 -> {
                state.value = null
                val controller = model.statusController
                val pending = model.pendingSelection
                model.statusController = null
                model.pendingSelection = null
                if (controller != null || pending != null) {
                    model.viewModelScope.launch { ApplyResultLambda(model, controller, pending)() }
                }
            }

            else -> Unit
        }
    }
}
