/*
 * Runs the add-custom-app limit check and turns its result into UI feedback. Success calls the
 * dismiss callback, throttling and device-state results show a short toast, and the quota and
 * membership results write an upgrade prompt into the shared dialog state. The check runs on the
 * IO dispatcher, and the branching afterwards happens back in the caller's context.
 */
package lanlevio

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.vip.SolvaVelPromptState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import solvavel.AddAppLimitResult
import solvavel.ReminderType
import solvavel.SolvaVelManager

internal class AddAppResultHandler(
    private val onDismiss: () -> Unit,
    private val context: Context,
    private val action: SolvaVelManager,
    private val dialogState: MutableState<SolvaVelPromptState?>,
) {

    /**
     * Any result not matched by one of the branches below leaves the UI untouched.
     */
    suspend operator fun invoke() {
        val result =
                withContext(Dispatchers.IO) {
                    // withContext returns to the caller's dispatcher once this block finishes, so
                    // the toasts and dialogState writes below run there and not on an IO thread.
                    action.checkSolvaVelNow(ReminderType.ADD_CUSTOM_APP)
                }

        if (result is AddAppLimitResult.ReminderSuccess) {
            this.onDismiss()
        } else if (result is AddAppLimitResult.Throttled) {
            // A negative remaining time is clamped to 0, so the message never shows a negative
            // number of seconds.
            val retryAfterSeconds = if (result.remainingSeconds >= 0L) result.remainingSeconds else 0L
            Toast.makeText(
                            this.context,
                            "操作过于频繁，请 ${retryAfterSeconds} 秒后再试",
                            Toast.LENGTH_SHORT,
                    )
                    .show()
        } else if (result is AddAppLimitResult.VipRequired) {
            val text =
                    if (result.resetAt != null) {
                        // Example: a resetAt 90 minutes ahead gives a diff of 5,400,000 ms, which
                        // is 90 minutes, so hours is 1 and minutes is 30 and the hour-and-minute
                        // text is chosen. A resetAt already in the past is clamped to 0 and gets
                        // the final text.
                        val diff = result.resetAt - System.currentTimeMillis()
                        val safeDiff = if (diff >= 0L) diff else 0L
                        // Integer division drops partial minutes, so 59 seconds left counts as 0
                        // minutes and gets the final text.
                        val minutesRemaining = (safeDiff / 60000L).toInt()
                        val hours = minutesRemaining / 60
                        val minutes = minutesRemaining % 60
                        if (hours > 0) {
                            "今日添加额度已用完，将在 $hours 小时 $minutes 分后重置。升级会员即可立即添加更多应用。"
                        } else if (minutes > 0) {
                            "今日添加额度已用完，将在 $minutes 分钟后重置。升级会员即可立即添加更多应用。"
                        } else {
                            "今日添加额度已用完，即将重置。升级会员即可立即添加更多应用。"
                        }
                    } else {
                        "今日添加自定义应用的次数已用尽，开通会员即可解锁无限添加。"
                    }
            // Writing a non-null value here raises the prompt for whatever reads dialogState.
            // Nothing in this handler clears it.
            this.dialogState.value =
                    SolvaVelPromptState(
                            title = "今日额度已用完",
                            message = text,
                            showUpgradeButton = true,
                    )
        } else if (result == AddAppLimitResult.MembershipOnly) {
            this.dialogState.value =
                    SolvaVelPromptState(
                            title = "开通会员后可添加",
                            message = "自定义添加应用为会员专享功能，升级会员即可管理任意通知应用。",
                            showUpgradeButton = true,
                    )
        } else if (result == AddAppLimitResult.EnvironmentRisk) {
            Toast.makeText(this.context, "当前设备环境异常，暂时无法使用该功能", Toast.LENGTH_SHORT).show()
        } else if (result == AddAppLimitResult.RootDetected) {
            Toast.makeText(
                            this.context,
                            "当前设备已 Root，请先在消息页确认风险后再重试",
                            Toast.LENGTH_SHORT,
                    )
                    .show()
        }
    }
}
