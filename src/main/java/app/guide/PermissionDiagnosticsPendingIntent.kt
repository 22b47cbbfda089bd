/*
 * Provides a lambda that builds, on each call, an immutable pending intent that opens the
 * permission diagnostics screen.
 */
package app.guide

import android.app.PendingIntent
import android.content.Intent
import com.talmevo.antiwithdraw.ui.diagnostics.PermissionDiagnosticsActivity

/**
 * Reads appContext when called, so the repository must be set up first. Request code 1 with
 * FLAG_UPDATE_CURRENT makes every call reuse and refresh the same pending intent.
 */
val permissionDiagnosticsPendingIntent: () -> PendingIntent = {
    val context = NotificationHealthRepository.appContext
    val intent = Intent(context, PermissionDiagnosticsActivity::class.java).apply {
        // CLEAR_TOP brings an existing diagnostics screen in the task to the front instead of
        // stacking another one.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    PendingIntent.getActivity(context, 1, intent, flag)
}
