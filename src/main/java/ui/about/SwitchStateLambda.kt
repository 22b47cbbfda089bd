package ui.about

import com.talmevo.antiwithdraw.ui.about.AboutViewModel
import kotlinx.coroutines.withContext

internal suspend fun switchState(
    model: AboutViewModel,
    callback: (Boolean) -> Unit,
) {
    // Runs in the caller's context, and the update check finishes before the callback is
    // scheduled.
    val result = model.updateRepository.checkForUpdate(true)
    val state = model.networkClient.dispatcher()
    // The callback is delivered on the dispatcher supplied by the view model
    withContext(state) { callback(result) }
}
