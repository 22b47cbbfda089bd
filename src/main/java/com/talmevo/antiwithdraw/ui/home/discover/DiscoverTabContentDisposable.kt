/*
 * Serves as a DisposableEffect result that detaches the given lifecycle observer from its owner
 * when the effect is disposed.
 */
package com.talmevo.antiwithdraw.ui.home.discover

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class DiscoverTabContentDisposable(
  private val owner: LifecycleOwner,
  private val observer: LifecycleEventObserver
) : DisposableEffectResult {
  override fun dispose() {
    owner.lifecycle.removeObserver(observer)
  }
}
