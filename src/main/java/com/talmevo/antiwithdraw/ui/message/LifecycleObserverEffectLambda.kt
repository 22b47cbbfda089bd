/*
 * Builds a Compose disposable effect that clears the view model's highlights each time the owner
 * resumes, so a highlight lasts only until the user returns to the screen.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverEffectLambda(
    private val owner: LifecycleOwner,
    private val viewModel: MessageViewModel
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(it: DisposableEffectScope): DisposableEffectResult {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    viewModel.clearHighlights()
                }
            }
        }
        // The observer is added when the effect starts.
        owner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops the lifecycle from holding the view model after
        // the effect leaves composition.
        return it.onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }
}
