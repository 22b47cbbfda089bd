/*
 * Returns a copy of the state with isPayProcessing cleared; other fields unchanged.
 */
package app.ui.vip

import app.vip2.VipUiState

internal object ClearPromptUpdate : (VipUiState) -> VipUiState {
    override fun invoke(state: VipUiState): VipUiState {
        return state.copy(isPayProcessing = false)
    }
}
