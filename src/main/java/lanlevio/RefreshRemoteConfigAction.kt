/*
 * Asks the view model's remote config repository to refresh when its data is stale.
 */
package lanlevio

import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel

internal class RefreshRemoteConfigAction(private val viewModel: AddAppViewModel) {

    suspend operator fun invoke() {
        viewModel.remoteConfigRepository.refreshIfStale()
    }
}
