package com.talmevo.antiwithdraw.ui.vip

import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel.Companion.emitUpdate
import app.ui.vip.StateUpdater
import vipmodel.VipPayMethod

/**
 * Stores the chosen payment method in UI state through StateUpdater.
 */
internal class OnSelectPayMethodRef(
    private val model: VipCenterViewModel
) : (VipPayMethod) -> Unit {
    override fun invoke(pm: VipPayMethod) {
        model.uiState.emitUpdate(StateUpdater(pm))
    }
}
