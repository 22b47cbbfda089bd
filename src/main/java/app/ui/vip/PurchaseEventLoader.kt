/*
 * Feeds the shared PayEvents stream into a PurchaseEventHandler for this view model, suspending
 * until that stream completes.
 */
package app.ui.vip

import app.pay.PayEvents
import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel

internal class PurchaseEventLoader(private val viewModel: VipCenterViewModel) {
    suspend operator fun invoke() {
        PayEvents.events.collect(PurchaseEventHandler(viewModel))
    }
}
