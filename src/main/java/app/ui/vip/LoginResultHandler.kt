/*
 * Handles the result from the login screen. It acts only when a login is pending, then clears the
 * pending flag, and opens the VIP center if the login returned RESULT_OK.
 */
package app.ui.vip

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.talmevo.antiwithdraw.ui.vip.VipCenterActivity

internal class LoginResultHandler(
    private val context: Context,
    private val pendingLogin: MutableState<Boolean>,
) : (ActivityResult) -> Unit {

    override fun invoke(result: ActivityResult) {
        // Results that do not follow an upgrade click are ignored.
        if (!pendingLogin.value) {
            return
        }

        // The flag is cleared before the result code is checked, so a cancelled login does not
        // leave it set.
        pendingLogin.value = false
        if (result.resultCode == Activity.RESULT_OK) {
            context.startActivity(Intent(context, VipCenterActivity::class.java))
        }
    }
}
