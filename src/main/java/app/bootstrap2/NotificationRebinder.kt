/*
 * Asks the system to rebind the NotificationCaptureService listener component, and logs the
 * outcome at level 3 instead of letting an exception reach the caller.
 */
package app.bootstrap2

import android.content.ComponentName
import android.content.Context
import android.service.notification.NotificationListenerService
import app.log.Logger
import com.talmevo.antiwithdraw.notification.listener.NotificationCaptureService

/**
 * 通知监听服务重绑助手
 * 
 * 该 object 封装通知监听服务的重新绑定逻辑。
 * 
 * 职责：
 * - 请求系统重新绑定通知监听服务
 * - 记录重绑失败情况
 */
object NotificationRebinder {
    
    /**
     * 请求系统重绑通知监听服务
     * 
     * 使用 ComponentName 创建对服务的引用，尝试请求系统重新绑定。
     * 
     * @param context Android 上下文，用于创建 ComponentName
     */
    fun rebindService(context: Context) {
        val component = ComponentName(context, NotificationCaptureService::class.java)
        // runCatching catches any exception thrown by requestRebind, so a refused rebind is only
        // logged.
        runCatching {
            NotificationListenerService.requestRebind(component)
            // This success line is logged only when requestRebind returned without throwing.
            Logger.logInfo(3, "requestRebind 调用成功 component=${component.className}")
        }.onFailure {
            // 调用失败时仅记录
            Logger.logError(3, "requestRebind 调用失败: ${it.message}")
        }
    }
}
