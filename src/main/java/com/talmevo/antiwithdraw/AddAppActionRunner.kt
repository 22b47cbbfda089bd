/*
 * Renders the main Compose screen for MainActivity and layers up to two dialogs over it. Each
 * dialog shows only while its state holds a non-null value. AppRoot takes its flags from the
 * activity's state holders. Its callbacks are small action objects that wrap the activity, created
 * anew on each recomposition.
 */
package com.talmevo.antiwithdraw

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.AppRoot
import app.ui.actions.OpenNotificationSettingsAction
import app.update.ui.VersionUpdateDialog
import app.update.ui.VersionUpdatePromptState
import app.vip.SolvaVelPromptDialog

class AddAppActionRunner(
    private val activity: MainActivity,
    private val onAction: () -> Unit,
    private val uiState: State<VersionUpdatePromptState?>
) {
    @Composable
    operator fun invoke() {
        AppRoot(
            installAllowed = activity.installAllowedState.value,
            notificationEnabled = activity.notificationEnabledState.value,
            onNotificationSettings = OpenNotificationSettingsAction(activity)::invoke,
            onRequestNotificationPermission = RequestNotificationPermissionAction(activity),
            onConversationClick = ConversationClickHandler(activity),
            onAddApp = onAction,
            onRequestExit = FinishActivityAction(activity)
        )

        activity.updateInfoState.value?.let { info ->
            SolvaVelPromptDialog(
                state = info,
                onTaskCenter = ClearPendingAction(activity, info),
                onUpgrade = ConversationStateAction(info, activity, onAction),
                onDismiss = ResetStateAction(activity)
            )
        }

        // Reading uiState.value inside composition subscribes to it. The update dialog therefore
        // appears or disappears on the recomposition after the state turns non-null or null.
        uiState.value?.let { state ->
            VersionUpdateDialog(
                state = state,
                onDismiss = ResetViewModelAction(activity),
                onConfirm = ShowUpdateAction(activity, state)
            )
        }
    }
}
