/*
 * Loads an existing item into the form and then opens the dialog. It fills the form fields at
 * once, then asks the custom app manager on its IO dispatcher whether the package has stored
 * history messages. Only after that does it decide whether the package name can be changed and
 * which notice to show.
 */
package lanlevio

import androidx.compose.runtime.MutableState
import app.addapp.AddAppItemUiModel
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel
import kotlinx.coroutines.withContext

class EditAppLoader(
    private val app: AddAppItemUiModel,
    private val viewModel: AddAppViewModel,
    private val mode: MutableState<AppEditMode>,
    private val packageName: MutableState<String>,
    private val appName: MutableState<String>,
    private val packageLabel: MutableState<String?>,
    private val query: MutableState<String?>,
    private val filterText: MutableState<String?>,
    private val message: MutableState<String?>,
    private val isPackageEditable: MutableState<Boolean>,
    private val isExpanded: MutableState<Boolean>,
    private val installTime: MutableState<Long>,
    private val showDialog: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        mode.value = AppEditMode.EDIT
        packageName.value = app.packageName
        appName.value = app.displayName
        packageLabel.value = app.packageName
        query.value = null
        filterText.value = null
        message.value = null
        // Stays editable while the history lookup runs; the result below replaces it.
        isPackageEditable.value = true
        isExpanded.value = true
        // installTime takes the item's badgeColor, or a new value from
        // AddAppViewModel.randomBadgeColor() when badgeColor is null.
        installTime.value = app.badgeColor ?: AddAppViewModel.randomBadgeColor()
        val manager = viewModel.customAppManager
        val hasHistory = withContext(manager.dispatchers.io) {
            manager.hasHistoryMessages(app.packageName)
        }
        // The package name stays locked while the app still has stored messages
        isPackageEditable.value = !hasHistory
        // A fixed notice appears only when history exists. Otherwise any earlier message is
        // cleared.
        message.value = if (hasHistory) "\u8be5\u5e94\u7528\u5b58\u5728\u5386\u53f2\u6d88\u606f\uff0c\u5982\u9700\u4fee\u6539\u5305\u540d\u8bf7\u5148\u5220\u9664\u540e\u91cd\u65b0\u6dfb\u52a0" else null
        // Set last, so the dialog opens with the lock state and notice already decided.
        showDialog.value = true
    }
}
