package app.ui.vip

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.talmevo.antiwithdraw.ui.login.LoginActivity
import com.talmevo.antiwithdraw.ui.vip.VipCenterActivity
import membership.SessionRepository

/**
 * Upgrade click: logged-in users go straight to the VIP center, and everyone else logs in first.
 */
private class VipUpgradeClick(
    private val userState: SessionRepository,
    private val context: Context,
    private val loginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val loginPending: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (userState.getSession().isLoggedIn) {
            context.startActivity(Intent(context, VipCenterActivity::class.java))
            return
        }

        // Set before launching so the login result handler accepts the result it receives.
        loginPending.value = true
        loginLauncher.launch(
            LoginActivity.IntentFactory.createIntent(context),
        )
    }
}
