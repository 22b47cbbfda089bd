/*
 * Passes each forced update state that carries a payload from the update repository to the view
 * model, with its prompt visible; states without a payload or not forced are skipped.
 */
package app.viewmodel.jobs

import com.talmevo.antiwithdraw.MainViewModel
import kotlinx.coroutines.CoroutineScope

class ViewModelCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.updateRepository.stateFlow.collect { state ->
            val payload = state.payload
            if (payload != null && state.isForceUpdate) {
                viewModel.publishUpdateState(payload, promptVisible = true)
            }
        }
    }
}
