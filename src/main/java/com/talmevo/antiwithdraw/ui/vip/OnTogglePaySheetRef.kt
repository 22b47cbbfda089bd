/*
 * Callback taking a visibility flag and applying StateFlagUpdate with it to the UI state;
 * PayAction passes false to close the pay sheet.
 */
package com.talmevo.antiwithdraw.ui.vip

import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel.Companion.emitUpdate
import app.ui.vip.StateFlagUpdate

internal class OnTogglePaySheetRef(
    private val model: VipCenterViewModel
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        model.uiState.emitUpdate(StateFlagUpdate(visible))
    }
}
