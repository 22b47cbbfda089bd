/*
 * Callback that resets the shared prompt state to null each time it is invoked.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.MutableState
import app.vip.SolvaVelPromptState

class PromptClearer(
    private val promptState: MutableState<SolvaVelPromptState?>
) : () -> Unit {
    override fun invoke() {
        promptState.value = null
    }
}
