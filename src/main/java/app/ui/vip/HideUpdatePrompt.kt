package app.ui.vip

import app.vip2.VipUiState

/**
 * Reducer that only sets isPayProcessing to true and copies every other field unchanged.
 */
internal object MarkPaying : (VipUiState) -> VipUiState {
    override fun invoke(it: VipUiState): VipUiState {
        return it.copy(
            isPayProcessing = true,
        )
    }
}
