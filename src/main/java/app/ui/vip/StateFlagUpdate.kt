/*
 * Reducer that returns a copy of VipUiState with only paySheetVisible replaced by the given flag.
 */
package app.ui.vip

import app.vip2.VipUiState

internal class StateFlagUpdate(
    private val visible: Boolean
) : (VipUiState) -> VipUiState {
    override fun invoke(state: VipUiState): VipUiState = state.copy(paySheetVisible = visible)
}
