/*
 * Builds a Compose disposable effect that does nothing on start and clears the view model's
 * highlights when the effect leaves composition.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class OnDisposeEffectLambda(
    private val viewModel: MessageViewModel
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(it: DisposableEffectScope): DisposableEffectResult {
        return it.onDispose {
            viewModel.clearHighlights()
        }
    }
}
