/*
 * Records the item picked from the list as the selection and resets the search UI. Searching
 * stops, the query and filter text are set to null, and the expanded section collapses.
 */
package lanlevio

import androidx.compose.runtime.MutableState
import app.addapp.AddAppItemUiModel

class AppSelectionResetHandler(
    private val selectedApp: MutableState<AddAppItemUiModel?>,
    private val isSearching: MutableState<Boolean>,
    private val query: MutableState<String?>,
    private val filterText: MutableState<String?>,
    private val isExpanded: MutableState<Boolean>,
) : (AddAppItemUiModel) -> Unit {
    override fun invoke(app: AddAppItemUiModel) {
        selectedApp.value = app
        isSearching.value = false
        query.value = null
        filterText.value = null
        isExpanded.value = false
    }
}
