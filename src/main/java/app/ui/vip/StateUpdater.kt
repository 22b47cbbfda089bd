/*
 * A state transformer that sets selectedPayMethod to the fixed filter and copies every other field
 * unchanged.
 */
package app.ui.vip

import app.vip2.PayMethod
import app.vip2.VipUiState

class StateUpdater(private val filter: PayMethod) : (VipUiState) -> VipUiState {
    override fun invoke(state: VipUiState): VipUiState  {
        return state.copy(selectedPayMethod = filter)
    }
}
