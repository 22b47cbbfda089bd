/*
 * Turns a tap on a list item into the edit flow by launching a coroutine in the given scope that
 * runs an EditAppLoader over the same form state holders.
 */
package lanlevio

import androidx.compose.runtime.MutableState
import app.addapp.AddAppItemUiModel
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AppItemClickHandler(
    private val scope: CoroutineScope,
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
) : (AddAppItemUiModel) -> Unit {
    override fun invoke(app: AddAppItemUiModel) {
        // The loader suspends on an IO lookup, so it has to run in a coroutine. The tap returns at
        // once, and each tap makes a new loader.
        scope.launch { EditAppLoader(app, viewModel, mode, packageName, appName, packageLabel, query, filterText, message, isPackageEditable, isExpanded, installTime, showDialog).invoke() }
    }
}
