/*
 * Hands each non-null pending install file from the view model to the activity's APK install,
 * collecting only while the activity is STARTED and restarting collection on each return to
 * STARTED.
 */
package app.viewmodel.jobs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.talmevo.antiwithdraw.MainActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File

class FileLifecycleCollector(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) = activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        activity.viewModel.pendingInstallFileFlow.collect { file: File? ->
            if (file != null) {
                activity.installApk(file)
            }
        }
    }
}
