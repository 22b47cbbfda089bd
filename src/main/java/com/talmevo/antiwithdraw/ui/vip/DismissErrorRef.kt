/*
 * Applies the ClearFlagsUpdate transform to the view model's UI state whenever this no-argument
 * callback is invoked.
 */
package com.talmevo.antiwithdraw.ui.vip

import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel.Companion.emitUpdate
import app.ui.vip.ClearFlagsUpdate

internal class DismissErrorRef(
    private val model: VipCenterViewModel
) : () -> Unit {
    override fun invoke() {
        model.uiState.emitUpdate(ClearFlagsUpdate)
    }
}
