package app.viewmodel.jobs

import com.talmevo.antiwithdraw.MainViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class ViewModelInitLambda(private val viewModel: MainViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The update check runs on the IO dispatcher rather than the caller's.
        withContext(viewModel.dispatcher.io) {
            viewModel.updateRepository.checkForUpdate(false)
        }
    }
}
