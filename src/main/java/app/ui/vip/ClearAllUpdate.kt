/*
 * Returns a copy of the VIP UI state with the pay sheet hidden.
 */
package app.ui.vip

import app.vip2.VipUiState

internal object ClearAllUpdate : (VipUiState) -> VipUiState {
    override fun invoke(state: VipUiState): VipUiState {
        return state.copy(paySheetVisible = false)
    }
}
