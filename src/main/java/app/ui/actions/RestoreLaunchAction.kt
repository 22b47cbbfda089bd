/*
 * Runs a user-requested recovery of the listener service in the given scope and shows the outcome
 * as a short toast. StageRecoveryManager does the recovery, with USER_REQUEST as the trigger and
 * the service's failure reason as fallback. The result is then turned into a Chinese message on
 * the main dispatcher.
 */
package app.ui.actions

import android.content.Context
import android.widget.Toast
import app.callbacks.NoArgCallback
import app.guide.ListenerStatus
import app.guide.RebindSource
import app.guide.RecoveryState
import app.guide.StageRecoveryManager
import app.guide.afterColon
import app.guide.beforeColon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RestoreLaunchAction(
    private val scope: CoroutineScope,
    private val service: ListenerStatus,
    private val context: Context
) : NoArgCallback<Unit> {
    override fun invoke() {
        scope.launch {
            val result = StageRecoveryManager.recoverWithLock(
                trigger = RebindSource.USER_REQUEST,
                fallbackReason = service.failureReason
            )
            // Toast needs a thread with a Looper, and the scope's own dispatcher is unknown here,
            // so the message is built and shown on Main.
            withContext(Dispatchers.Main) {
                // The when is exhaustive over the three recovery results, so each outcome yields
                // exactly one message.
                val msg = when (result) {
                    is RecoveryState.Completed -> "恢复完成，阶段=${result.stage.name}"
                    is RecoveryState.ManualRequired -> {
                        val detail = result.detail
                        // requestCode chooses the message, and code is shown only for
                        // restart_failed; when code is null, 未知原因 is shown instead.
                        val requestCode = detail.beforeColon()
                        val code = detail.afterColon()
                        // Two codes share the throttling message and two share the settings-toggle
                        // message; any other code gets the generic manual-handling text.
                        when (requestCode) {
                            "alarm_permission_missing" -> "缺少精确闹钟权限，请授权后再尝试恢复。"
                            "restart_failed" -> "后台重启失败（${code ?: "未知原因"}），可尝试保持应用前台后再次恢复。"
                            "restart_throttled", "toggle_throttled" -> "恢复频率过高，系统正在冷却，请稍后再试。"
                            "toggle_unsupported", "toggle_blocked" -> "系统禁止后台切换监听组件，请前往通知使用权设置手动关闭再开启。"
                            else -> "需要手动处理，请检查权限或设置"
                        }
                    }

                    RecoveryState.Idle -> "监听服务已恢复"
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
