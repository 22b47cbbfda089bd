/*
 * Lifecycle observer that re-checks the camera permission each time its owner resumes and stores
 * the result in a Boolean Compose state.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class PermissionResumeObserver(
    private val context: Context,
    private val permissionState: MutableState<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Checking on resume picks up a grant or revocation made while the user was away from the
        // screen, such as in system settings.
        if (event == Lifecycle.Event.ON_RESUME) {
            permissionState.value = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
