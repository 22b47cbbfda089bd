/*
 * Runs the view model's logout coordinator, keeps its outcome as a Result, then moves to the
 * tracker's main context so the nested handler turns that outcome into profile events.
 */
package app.profile

import android.util.Log
import com.talmevo.antiwithdraw.ui.profile.MyProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LogoffCoroutine(private val viewModel: MyProfileViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.isLoading.value = false
        // Any thrown exception becomes a failed Result instead of escaping, so failures still
        // reach the handler.
        val result = runCatching { viewModel.logoutCoordinator.execute() }
        withContext(viewModel.tracker.main) {
            LogoffResultCoroutine(result, viewModel).invoke(this)
        }
    }

    /**
     * Extracted coroutine lambda for handling the logoff result.
     */
    private class LogoffResultCoroutine(
        private val savedResult: Result<Unit>,
        private val viewModel: MyProfileViewModel
    ) {
        suspend operator fun invoke(scope: CoroutineScope) {
            if (savedResult.isSuccess) {
                viewModel.eventChannel.emit(ProfileEvent.Dismiss)
            }
            // On failure, logs a one-line JSON record and shows the exception message, or fixed
            // fallback text when that message is null.
            savedResult.exceptionOrNull()?.let { e ->
                Log.d("MyProfile", """{"event":"logoff_failure","message":"${e.message ?: "unknown"}"}""")
                viewModel.eventChannel.emit(ProfileEvent.ShowMessage(e.message ?: "注销失败，请稍后重试"))
            }
        }
    }
}
