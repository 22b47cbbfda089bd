/*
 * Opens ReminderConfigActivity through an activity-result launcher, so its result comes back to
 * the launcher's callback rather than to this class.
 */
package app.ui.actions

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.State
import app.notify.model.ConversationUiModel
import com.talmevo.antiwithdraw.ui.home.discover.notice_setting.ReminderConfigActivity
import reminder.ReminderSettings

class ReminderLauncherLambda(
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val configState: State<ConversationUiModel?>,
    private val settingsState: State<ReminderSettings>
) {
    suspend operator fun invoke() {
        // Nothing opens while configState holds no conversation. The intent itself carries only
        // the current settingsState value.
        if (configState.value == null) return
        launcher.launch(
            ReminderConfigActivity.ReminderConfigIntents.createIntent(
                context,
                settingsState.value
            )
        )
    }
}
