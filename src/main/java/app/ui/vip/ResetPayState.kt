package app.ui.vip

import app.vip2.VipUiState

/**
 * Reducer that clears isPayProcessing. It runs when order creation throws.
 */
internal object ResetPayState : (VipUiState) -> VipUiState {
    override fun invoke(it: VipUiState): VipUiState {
        return it.copy(
            isPayProcessing = false,
        )
    }
}
