package app.viewmodel.jobs

import com.talmevo.antiwithdraw.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ViewModelInitLambda(private val viewModel: MainViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The update check runs on the API client's own dispatcher rather than the caller's.
        withContext(viewModel.updateRepository.api.dispatcher()) {
            viewModel.updateRepository.checkUpdate(false)
        }
    }
}
