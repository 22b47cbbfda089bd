/*
 * Logs out through the view model's coordinator and reports success or failure as a message event
 * on the tracker's main dispatcher.
 */
package app.profile

import android.util.Log
import com.talmevo.antiwithdraw.ui.profile.MyProfileViewModel
import kotlinx.coroutines.withContext

internal suspend fun logoutCoroutine(viewModel: MyProfileViewModel) {
    viewModel.isLoading.value = false
    // runCatching keeps a thrown logout error from escaping here, so a failure becomes a log line
    // and a retry message instead.
    val result = runCatching { viewModel.logoutCoordinator.logout() }
    // The outcome is reported on the dispatcher supplied by the tracker.
    withContext(viewModel.tracker.main) {
        result.onSuccess {
            viewModel.eventChannel.emit(ProfileEvent.ShowMessage("已退出登录"))
        }
        result.onFailure { error ->
            Log.e("MyProfile", "{\"event\":\"logout_failure\",\"message\":\"${error.message ?: "unknown"}\"}")
            viewModel.eventChannel.emit(ProfileEvent.ShowMessage("退出登录失败，请重试"))
        }
    }
}
