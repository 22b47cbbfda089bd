package app.ui.vip

import app.vip2.VipUiState

/**
 * Stateless reducer that closes the pay sheet, ends the paying state and clears the message,
 * leaving the rest of the state unchanged. It runs when the payment result arrives.
 */
internal object ResetVipStateUpdate :
    (VipUiState) -> VipUiState {
    override fun invoke(state: VipUiState): VipUiState = state.copy(
        paySheetVisible = false,
        isPayProcessing = false,
        message = null
    )
}
