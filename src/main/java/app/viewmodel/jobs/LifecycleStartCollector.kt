/*
 * Shows each toast event from the view model's event flow as a short toast and ignores other event
 * types, collecting only while the activity is at least STARTED and resuming when it starts again.
 */
package app.viewmodel.jobs

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.talmevo.antiwithdraw.MainActivity
import com.talmevo.antiwithdraw.MainViewModel
import kotlinx.coroutines.CoroutineScope

class LifecycleStartCollector(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) = activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        activity.viewModel.eventFlow.collect { event ->
            if (event is MainViewModel.UiEvent.ToastEvent) {
                Toast.makeText(activity, event.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
