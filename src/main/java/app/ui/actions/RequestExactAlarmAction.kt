/*
 * Opens the system screen for the exact-alarm permission on Android 12 (API 31, S) and later. On
 * older versions it shows a short toast instead.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.widget.Toast

internal class RequestExactAlarmAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                // NEW_TASK allows the activity to start from a context that is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } else {
            null
        }
        if (intent != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "当前系统无需精确闹钟权限", Toast.LENGTH_SHORT).show()
        }
    }
}
