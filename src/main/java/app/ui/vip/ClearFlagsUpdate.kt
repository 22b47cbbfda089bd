/*
 * Returns a copy of the state with its error removed; other fields unchanged.
 */
package app.ui.vip

import app.vip2.VipUiState

internal object ClearFlagsUpdate : (VipUiState) -> VipUiState {
    override fun invoke(state: VipUiState): VipUiState {
        return state.copy(error = null)
    }
}
