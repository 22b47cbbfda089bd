/*
 * Turns the notification permission result into an enabled flag for the activity, then refreshes
 * the permission watcher's state.
 */
package app.viewmodel.jobs

import android.os.Build
import app.notification4.PermissionWatcher
import com.talmevo.antiwithdraw.MainActivity

class NotificationPermissionCallback(private val activity: MainActivity) : androidx.activity.result.ActivityResultCallback<Boolean> {

    override fun onActivityResult(granted: Boolean) {
        // Below Android 13 this permission is not requested at runtime, so the flag is true there
        // even when the result is false; otherwise the current grant is checked again.
        val enabled = granted == true || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED
        activity.setNotificationEnabled(enabled)
        PermissionWatcher.refreshPostNotificationState()
    }
}
