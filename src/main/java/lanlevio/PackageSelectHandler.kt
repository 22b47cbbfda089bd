/*
 * Submits a package's new status through SubmitAppAction in the view model's scope, so the work
 * goes on even after the calling screen leaves composition. forceAdd is passed on as newStatus.
 */
package lanlevio

import androidx.lifecycle.viewModelScope
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel
import kotlinx.coroutines.launch

class PackageSelectHandler(
    private val viewModel: AddAppViewModel,
) : (String, Boolean) -> Unit {
    override fun invoke(packageName: String, forceAdd: Boolean) {
        viewModel.viewModelScope.launch {
            SubmitAppAction(
                viewModel = viewModel,
                packageName = packageName,
                newStatus = forceAdd,
            )()
        }
    }
}
