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
        val app = this.viewModel.customAppRepository.getAppByPackage(this.packageName)
        // Quota status is read every time, even when the access check below is never reached.
        val quotaStatus = this.viewModel.trackedAppsRepository.currentStatus()
        // Status 2 without expiry skips the access check entirely.
        val canAdd =
            (quotaStatus.status == 2 && !quotaStatus.isExpired) ||
                    (this.viewModel.featureGate?.checkSolvaVelNow(ReminderType.ADD_CUSTOM_APP)
                            is AddAppLimitResult.ReminderSuccess)

        // Only enabling a vipOnly app is gated. Disabling, or a package with no stored app, always
        // reaches updateStatus.
        if (app?.vipOnly == true && newStatus && !canAdd) {
            this.viewModel.mutableEvents.tryEmit(AddAppEvent.ShowLimitDialogEvent())
            return
        }

        this.viewModel.customAppRepository.updateStatus(this.packageName, newStatus)
    }
}
