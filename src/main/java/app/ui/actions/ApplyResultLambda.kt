/*
 * Finishes a confirmed prompt: it calls acceptRootRiskConsent on the io dispatcher first, then
 * resumes either the stored search result or the fallback reminder selection.
 */
package app.ui.actions

import androidx.lifecycle.viewModelScope
import app.notify.model.SearchResultUiModel
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ApplyResultLambda(
    private val model: HomeViewModel,
    private val result: SearchResultUiModel?,
    private val fallback: HomeViewModel.PendingSpecialReminderSelection?
) {
    suspend operator fun invoke() {
        withContext(model.dispatcherProvider.io) {
            model.solvaVelManager.acceptRootRiskConsent()
        }
        // The result wins over the fallback, and its check runs in a new viewModelScope coroutine,
        // so invoke returns without waiting for it.
        if (result != null) {
            model.viewModelScope.launch { HomeStatusCheckLambda(model, result)() }
        } else if (fallback != null) {
            model.applySpecialReminders(fallback.conversation, fallback.selectedTypes)
        }
    }
}
