/*
 * Re-runs the view model's access check each time the observed lifecycle reaches ON_RESUME, so
 * returning to the screen checks access again; every other event is ignored.
 */
package com.talmevo.antiwithdraw.ui.home.discover

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class DiscoverTabContentObserver(
  private val model: DiscoverViewModel
) : LifecycleEventObserver {
  override fun onStateChanged(
    source: LifecycleOwner,
    event: Lifecycle.Event
  ) {
    if (event == Lifecycle.Event.ON_RESUME) {
      model.refreshAccess()
    }
  }
}
