/*
 * Keeps a Compose boolean state in step with whether the notification listener is enabled,
 * re-reading NotificationPermissions each time the lifecycle resumes.
 */
package com.talmevo.antiwithdraw.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.notification4.NotificationPermissions

class MessageTabLifecycleObserver(
    private val context: Context,
    private val state: MutableState<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Re-read the checker's state whenever the screen comes back to the foreground
        if (event == Lifecycle.Event.ON_RESUME) {
            // Writing the MutableState recomposes whatever reads it, while every other event
            // leaves the value as it was.
            state.value = NotificationPermissions.isListenerEnabled(context)
        }
    }
}
