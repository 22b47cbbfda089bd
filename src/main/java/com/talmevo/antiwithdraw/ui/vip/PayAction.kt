package com.talmevo.antiwithdraw.ui.vip

import androidx.lifecycle.viewModelScope
import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel.Companion.emitUpdate
import kotlinx.coroutines.launch
import app.ui.vip.MarkPaying
import app.ui.vip.PayOrderCoroutine
import app.ui.vip.StateFlagUpdate
import app.ui.vip.VipEventEmitter

internal class PayAction(
    private val activity: VipCenterActivity
) : () -> Unit {
    override fun invoke() {
        val activity = activity
        val viewModel = activity.viewModel
        val remoteConfig = viewModel.payConfig
        // Without a login, an event is emitted (it opens login) and the pay sheet is closed instead of
        // placing an order.
        if (!remoteConfig.isLoggedIn) {
            viewModel.viewModelScope.launch { VipEventEmitter(viewModel)() }
            viewModel.uiState.emitUpdate(StateFlagUpdate(false))
        } else {
            val packages = viewModel.uiState.value.packages
            // With no packages there is nothing to order, and the index lookup below would fail.
            if (packages.isEmpty()) {
                viewModel.showMessage("暂无可购买套餐，请稍后再试")
            } else {
                // The clamp covers a list that shrank after selection: index 3 with 2 packages
                // becomes 1.
                val currentIndex = viewModel.uiState.value.selectedPackageIndex
                    .coerceIn(0, packages.lastIndex)
                val selected = packages[currentIndex]
                // The state is marked paying before the order coroutine starts.
                viewModel.uiState.emitUpdate(MarkPaying)
                viewModel.viewModelScope.launch(block = PayOrderCoroutine(viewModel, selected, activity))
            }
        }
    }
}
