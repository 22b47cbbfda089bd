/*
 * Reacts to each payment result from the pay event stream. It first resets the pay-sheet state,
 * then on success reloads VIP info and shows a success message, and otherwise shows the cancel or
 * failure text.
 */
package app.ui.vip

import app.pay.PayEvent
import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel
import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel.Companion.emitUpdate
import kotlinx.coroutines.flow.FlowCollector

internal class PurchaseEventHandler(private val viewModel: VipCenterViewModel) :
    FlowCollector<PayEvent> {
    override suspend fun emit(value: PayEvent) {
        // Runs before the branch, so the paying state ends on every outcome.
        viewModel.uiState.emitUpdate(ResetVipStateUpdate)
        when (value) {
            is PayEvent.Success -> {
                viewModel.fetchVipInfo()
                viewModel.showMessage(value.method.label + "支付成功")
            }

            is PayEvent.Cancelled -> viewModel.showMessage(value.method.label + "已取消")
            is PayEvent.Failure -> viewModel.showMessage(value.message)
        }
    }
}
