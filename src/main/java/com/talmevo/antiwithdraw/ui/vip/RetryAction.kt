/*
 * Reloads the goods through the activity's view model with the loading flag set.
 */
package com.talmevo.antiwithdraw.ui.vip

internal class RetryAction(
    private val activity: VipCenterActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.loadGoods(showLoading = true)
    }
}
