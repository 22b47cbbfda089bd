/*
 * Callback taking a PayMethod; it applies a StateUpdater built from that method to the view
 * model's UI state at once.
 */
package com.talmevo.antiwithdraw.ui.vip

import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel.Companion.emitUpdate
import app.ui.vip.StateUpdater
import app.vip2.PayMethod

internal class OnSelectPayMethodRef(
    private val model: VipCenterViewModel
) : (PayMethod) -> Unit {
    override fun invoke(pm: PayMethod) {
        model.uiState.emitUpdate(StateUpdater(pm))
    }
}
