/*
 * Clears the profile state's upgrade flag first, and then starts the about activity from the held
 * context. Each invoke repeats both steps in that order.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import app.callbacks.NoArgCallback
import com.talmevo.antiwithdraw.ui.about.AboutActivity
import com.talmevo.antiwithdraw.ui.profile.MyProfileViewModel

/**
 * 打开关于页面。
 */
class OpenAboutAction(
    private val viewModel: MyProfileViewModel,
    private val context: Context
) : NoArgCallback<Unit> {
    override fun invoke() {
        viewModel.profileState.clearUpgradeFlag()
        context.startActivity(Intent(context, AboutActivity::class.java))
    }
}
