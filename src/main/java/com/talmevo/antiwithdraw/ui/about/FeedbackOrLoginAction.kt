/*
 * Reads uiState at click time. Logged-out users go through loginLauncher, and logged-in users open
 * FeedbackActivity directly. After a successful login nothing opens feedback automatically, so the
 * user must tap again.
 */
package com.talmevo.antiwithdraw.ui.about

import ui.about.AboutUiState
import android.content.Intent
import androidx.compose.runtime.State
import com.talmevo.antiwithdraw.ui.feedback.FeedbackActivity
import com.talmevo.antiwithdraw.ui.login.LoginActivity

class FeedbackOrLoginAction(
    private val state: State<AboutUiState>,
    private val activity: AboutActivity
) : Function0<Unit> {
    override fun invoke() {
        if (!state.value.isLoggedIn) {
            activity.loginLauncher.launch(
                LoginActivity.IntentFactory.createIntent(
                    activity
                )
            )
        } else {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }
}
