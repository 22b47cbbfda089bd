/*
 * Changes a tracked app's enabled status. It first refuses to enable a vip-only app when neither
 * the membership level nor the feature gate allows it.
 */
package lanlevio

import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel
import solvavel.AddAppLimitResult
import solvavel.ReminderType

internal class SubmitAppAction(
    private val viewModel: AddAppViewModel,
    private val packageName: String,
    private val newStatus: Boolean,
) {

    suspend operator fun invoke() {
        val app = this.viewModel.trackedAppRepository.getAppByPackage(this.packageName)
        val quotaStatus = this.viewModel.membershipRepository.membership
        // Status 2 without expiry skips the access check entirely.
        val canAdd =
            (quotaStatus.level == 2 && !quotaStatus.isExpired) ||
                    (this.viewModel.featureGate?.checkSolvaVelNow(ReminderType.ADD_CUSTOM_APP)
                            is AddAppLimitResult.ReminderSuccess)

        // Only enabling is gated. Turning an app off, or an app not found in the repository, goes
        // straight to updateStatus. A blocked request emits the limit dialog event instead.
        if (app?.vipOnly == true && newStatus && !canAdd) {
            this.viewModel.mutableEvents.tryEmit(AddAppEvent.ShowLimitDialogEvent())
            return
        }

        this.viewModel.trackedAppRepository.updateStatus(this.packageName, newStatus)
    }
}
