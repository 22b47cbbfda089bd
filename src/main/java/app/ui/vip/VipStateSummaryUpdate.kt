/*
 * Reducer that replaces the user summary, privilege list and action text in the VIP UI state with
 * the values VipStateLoader built, copying every other field unchanged.
 */
package app.ui.vip

import app.vip2.VipPrivilegeUiModel
import app.vip2.VipUiState
import app.vip2.VipUserInfo

internal class VipStateSummaryUpdate(
    private val summary: VipUserInfo,
    private val features: List<VipPrivilegeUiModel>,
    private val actionText: String
) : (VipUiState) -> VipUiState {
    override fun invoke(state: VipUiState): VipUiState = state.copy(
        user = summary,
        privileges = features,
        actionText = actionText
    )
}
