/*
 * Sends a single Dismiss event through the view model's events flow when invoked.
 */
package app.ui.vip

import app.vip2.VipEvent
import com.talmevo.antiwithdraw.ui.vip.VipCenterViewModel

internal class VipEventEmitter(private val viewModel: VipCenterViewModel) {
    suspend operator fun invoke() {
        viewModel.events.emit(VipEvent.Dismiss)
    }
}
