/*
 * Returns the add/edit form to a fresh add state. When an app was preselected, it refills the form
 * from that app and hands the app to onSelect. Because the class is a () -> Unit, an instance can
 * be passed wherever a no-argument callback is expected.
 */
package lanlevio

import androidx.compose.runtime.MutableState
import app.addapp.AddAppPrefill
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel

internal class ResetFormAction(
    private val viewModel: AddAppViewModel,
    private val onSelect: (AddAppPrefill) -> Unit,
    private val packageInput: MutableState<String?>,
    private val nameInput: MutableState<String?>,
    private val quotaState: MutableState<Long>,
    private val modeState: MutableState<AppEditMode>,
    private val errorState: MutableState<String?>,
    private val enabledState: MutableState<Boolean>,
    private val selectedApp: MutableState<AddAppPrefill?>,
    private val pendingTitle: MutableState<String?>,
    private val sheetVisible: MutableState<Boolean>,
    private val descriptionInput: MutableState<String>,
    private val labelInput: MutableState<String>,
    private val submitEnabled: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        this.packageInput.value = null
        this.nameInput.value = null
        // This value is redrawn from randomBadgeColor on every reset instead of being kept from
        // the last form.
        this.quotaState.value = AddAppViewModel.randomBadgeColor()
        this.modeState.value = AppEditMode.ADD
        this.errorState.value = null
        this.enabledState.value = true

        // The preselection is read before anything is cleared, because selectedApp is set to null
        // below and this value is still needed for the refill.
        val preselected = selectedApp.value
        pendingTitle.value = null
        this.sheetVisible.value = false

        if (preselected != null) {
            this.descriptionInput.value = preselected.displayName ?: ""
            this.labelInput.value = preselected.packageName
            this.selectedApp.value = null
            // onSelect runs after selectedApp is cleared, so it sees no pending selection.
            this.onSelect(preselected)
        } else {
            this.descriptionInput.value = ""
            this.labelInput.value = ""
        }

        this.submitEnabled.value = true
    }
}
