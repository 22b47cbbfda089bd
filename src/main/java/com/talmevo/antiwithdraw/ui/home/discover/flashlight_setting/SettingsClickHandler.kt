/*
 * Handles the prompt's upgrade button by branching on the ordinal that AccessModeUtils returns for
 * the prompt's action.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import com.talmevo.antiwithdraw.ui.login.LoginActivity
import com.talmevo.antiwithdraw.ui.vip.VipCenterActivity
import kotlinx.coroutines.launch
import util.AccessModeUtils
import app.vip.SolvaVelPromptState
import app.flashlight.FlashlightSettings
import session.AppSession

class SettingsClickHandler(
    private val dialogState: SolvaVelPromptState,
    private val activity: FlashlightConfigActivity,
    private val dialogHolder: MutableState<SolvaVelPromptState?>,
    private val settingsHolder: MutableState<FlashlightSettings?>,
    private val loadingState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Any other ordinal does nothing and leaves the dialog open.
        when (AccessModeUtils.ordinal(dialogState.action)) {
            0 -> {
                dialogHolder.value = null
                // Logged-in users go to the VIP center, and everyone else goes to login.
                if (AppSession.sessionRepository.session.isLoggedIn) {
                    activity.startActivity(Intent(activity, VipCenterActivity::class.java))
                } else {
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                }
            }
            1 -> {
                dialogHolder.value = null
                // The dialog is already cleared, so a missing settings value just closes it
                // without saving.
                val settings = settingsHolder.value ?: return
                // The task is launched in lifecycleScope, so it is cancelled if the activity is
                // destroyed. loadingState is passed wrapped in FalseSetter.
                activity.lifecycleScope.launch { settingsLoadTask(activity, settings, FalseSetter(loadingState)) }
            }
        }
    }
}
