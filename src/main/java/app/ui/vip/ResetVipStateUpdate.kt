package app.ui.vip

import app.vip2.VipUiState

/**
 * Stateless reducer that closes the pay sheet and clears the message, leaving the rest of the
 * state unchanged.
 */
internal object ResetVipStateUpdate :
    (VipUiState) -> VipUiState {
    override fun invoke(state: VipUiState): VipUiState = state.copy(
        paySheetVisible = false,
        message = null
    )
}
