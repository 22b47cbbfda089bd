/*
 * Serves as a Compose DisposableEffect result that detaches the given observer from the owner's
 * lifecycle when the effect is disposed.
 */
package com.talmevo.antiwithdraw.ui.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class MessageTabDisposableEffect(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
