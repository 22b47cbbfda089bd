/*
 * Answers two permission questions from live system state on every call, caching nothing: whether
 * this app's capture service is an enabled notification listener, and whether the app may post
 * notifications.
 */
package app.notification4

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.talmevo.antiwithdraw.notification.listener.NotificationCaptureService

/**
 * 检测系统通知权限状态，统一封装监听授权与 POST_NOTIFICATIONS。
 */
object NotificationPermissions {

    /**
     * 系统是否授权通知监听权限。
     * 只有当监听 ComponentName 写入 Settings Secure 列表且包名出现在已启用监听的包列表中时才返回 true。
     */
    fun isListenerEnabled(context: Context): Boolean {
        val enabled = NotificationManagerCompat.getEnabledListenerPackages(context)
        val comp = ComponentName(context, NotificationCaptureService::class.java)
        val flat = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        // The secure setting is a colon-separated list of flattened component names; unparsable
        // entries are dropped, and a missing setting makes this false, so "a/.X:b/.Y" counts only
        // if one entry equals this service.
        val listed = flat?.split(':')?.mapNotNull { ComponentName.unflattenFromString(it) }?.any { it == comp } == true
        return enabled.contains(context.packageName) && listed
    }

    /**
     * Android 13 及以上需要 POST_NOTIFICATIONS 才能展示通知。
     */
    fun hasPostNotificationPermission(context: Context): Boolean {
        // Below Android 13 this permission does not exist, so it is treated as granted without any
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        return granted
    }
}
