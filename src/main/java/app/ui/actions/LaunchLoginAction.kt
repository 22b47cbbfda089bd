/*
 * Starts the login activity through a Compose-managed result launcher. The result goes to whatever
 * callback that launcher was registered with, and the intent is built by the login activity's
 * factory from the held context.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.callbacks.NoArgCallback
import com.talmevo.antiwithdraw.ui.login.LoginActivity

/**
 * 启动登录流程的回调。
 */
class LaunchLoginAction(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context
) : NoArgCallback<Unit> {
    override fun invoke() {
        launcher.launch(LoginActivity.IntentFactory.createIntent(context))
    }
}
