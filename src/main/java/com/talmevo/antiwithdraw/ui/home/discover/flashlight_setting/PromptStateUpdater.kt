/*
 * Records a new prompt state and, in the same call, clears the visibility flag so that another
 * settings change can be handled.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.MutableState
import app.vip.SolvaVelPromptState

class PromptStateUpdater(
    private val promptState: MutableState<SolvaVelPromptState?>,
    private val dialogVisible: MutableState<Boolean>
) : (SolvaVelPromptState) -> Unit {
    override fun invoke(state: SolvaVelPromptState) {
        promptState.value = state
        dialogVisible.value = false
    }
}
