/*
 * Handles the upgrade click. A logged-in user goes straight to the VIP center. Otherwise it sets
 * pendingLogin and launches the login screen, and LoginResultHandler checks that flag when it is
 * given the same state.
 */
package app.ui.vip

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.talmevo.antiwithdraw.ui.login.LoginActivity
import com.talmevo.antiwithdraw.ui.vip.VipCenterActivity
import membership.SessionRepository

internal class VipUpgradeClick(
    private val sessionRepository: SessionRepository,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val pendingLogin: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (sessionRepository.session.isLoggedIn) {
            context.startActivity(Intent(context, VipCenterActivity::class.java))
            // Returning here keeps a logged-in user from also being sent to login.
            return
        }

        // The flag is set before launching, so the returning result is treated as a login started
        // by this click.
        pendingLogin.value = true
        launcher.launch(
            LoginActivity.IntentFactory.createIntent(context),
        )
    }
}
