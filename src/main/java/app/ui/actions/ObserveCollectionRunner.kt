/*
 * Turns each app reported by SuggestionCache.updatesFlow into a prompt event, numbers it from the
 * view model's counter and appends it to the message list.
 */
package app.ui.actions

import app.bootstrap.SuggestionCache
import app.addapp.AddAppPrefill
import app.notify.model.UiEvent
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update

internal class ObserveCollectionRunner(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collect returns only when the updates flow completes.
        SuggestionCache.updatesFlow.collect { suggestion ->
            val prefill = AddAppPrefill(
                packageName = suggestion.packageName,
                displayName = suggestion.displayName.takeIf { suggestion.isInstalled },
            )
            // incrementAndGet gives each event its own id, one above the counter's previous value.
            val eventId = viewModel.eventSequence.incrementAndGet()
            viewModel.messagesState.update { current -> current + UiEvent.PromptUnknownApp(prefill, eventId) }
        }
    }
}
