/*
 * Callback taking a package index; it applies PageListUpdater built from that index to the view
 * model's UI state at once.
 */
package com.talmevo.antiwithdraw.ui.vip

import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel.Companion.emitUpdate
import app.ui.vip.PageListUpdater

internal class OnSelectPackageRef(
    private val model: VipCenterViewModel
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        model.uiState.emitUpdate(PageListUpdater(index))
    }
}
