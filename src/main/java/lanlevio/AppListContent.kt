/*
 * Shows an empty-list hint or the item list, depending on the current value of appList, and wires
 * the list's three callbacks to their handlers. onToggle submits a package change through the view
 * model. onSelect opens the edit flow over the form state. onEdit records the chosen item and ends
 * the search.
 */
package lanlevio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.addapp.AddAppItemUiModel
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel
import kotlinx.coroutines.CoroutineScope

@Composable
fun AppListContent(
    selectedApp: MutableState<AddAppItemUiModel?>,
    isSearching: MutableState<Boolean>,
    query: MutableState<String?>,
    filterText: MutableState<String?>,
    isExpanded: MutableState<Boolean>,
    appList: State<List<AddAppItemUiModel>>,
    viewModel: AddAppViewModel,
    scope: CoroutineScope,
    mode: MutableState<AppEditMode>,
    packageName: MutableState<String>,
    appName: MutableState<String>,
    packageLabel: MutableState<String?>,
    message: MutableState<String?>,
    isPackageEditable: MutableState<Boolean>,
    installTime: MutableState<Long>,
    showDialog: MutableState<Boolean>,
) {
    // Only the onEdit handler is remembered, keyed on its five state holders. The other two
    // handlers are rebuilt on every recomposition.
    if (appList.value.isEmpty()) { EmptyAppListHint() }
    else { AppList(items = appList.value, onToggle = PackageSelectHandler(viewModel), onSelect = AppItemClickHandler(scope, viewModel, mode, packageName, appName, packageLabel, query, filterText, message, isPackageEditable, isExpanded, installTime, showDialog), onEdit = remember(selectedApp, isSearching, query, filterText, isExpanded) { AppSelectionResetHandler(selectedApp, isSearching, query, filterText, isExpanded) }) }
}
