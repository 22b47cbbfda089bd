/*
 * Binds a MessageViewModel to the message screen. It collects the UI state and initializes the
 * view model once with the launch values. It clears that state when this content leaves
 * composition or the lifecycle is destroyed, and routes screen callbacks to the view model or the
 * activity.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember

internal class MessageActivityContent(
    private val viewModel: MessageViewModel,
    private val activity: MessageActivity,
    private val conversationId: String,
    private val senderName: String,
    private val content: String,
    private val title: String,
    private val isHighlighted: Boolean,
    private val targetTimestamp: Long?,
) {
    @Composable
    operator fun invoke() {
        val uiState = viewModel.uiState.collectAsState()
        // Keyed on Unit, so it runs once per entry into composition; an empty conversationId skips
        // initialization.
        LaunchedEffect(Unit) {
            if (conversationId.isNotEmpty()) {
                viewModel.initialize(senderName, content, conversationId, title, isHighlighted, targetTimestamp)
            }
        }
        DisposableEffect(Unit) {
            onDispose {
                viewModel.clearState()
            }
        }
        val lifecycleOwner = androidx.compose.ui.platform.LocalLifecycleOwner.current
        // Keyed on the lifecycle owner, so a new owner gets a fresh observer and the old observer
        // is removed.
        DisposableEffect(lifecycleOwner) {
            val observer = androidx.lifecycle.LifecycleEventObserver { _, event ->
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    viewModel.clearState()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        MessageScreen(
            state = uiState.value,
            events = viewModel.events,
            onBack = remember(activity) { FinishActivityLambda(activity) },
            onNavigateSpecial = { viewModel.locateSpecialMessage() },
            onHighlightConsumed = { viewModel.clearHighlights() },
            onDeleteMessage = remember(viewModel) { LoadMessageByIdHandler(viewModel) },
            onOpenUrl = remember(activity) { LinkClickHandler(activity) },
            onHideBanner = { viewModel.hideBanner() },
        )
    }
}
