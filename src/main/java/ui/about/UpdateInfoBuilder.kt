/*
 * Merges the login, dialog and version-update states into one AboutUiState, taking the update
 * fields from the optional payload.
 */
package ui.about

import app.account.LoginState
import app.update.VersionUpdateState
import com.talmevo.antiwithdraw.ui.about.AboutViewModel

internal fun buildAboutUiState(
    loginState: LoginState,
    dialogState: AboutViewModel.DialogState,
    versionState: VersionUpdateState,
): AboutUiState {
    val update = versionState.payload
    // A missing payload or info gives an empty description, never null.
    val describe = update?.info?.describe.orEmpty()
    // The display name takes precedence over the version: if name is null and version is "x", the
    // tag is "x"; with no payload the tag is null.
    val versionTag = update?.info?.name ?: update?.info?.version
    return AboutUiState(
        versionName = "8.4.0",
        isLoggedIn = loginState.isLoggedIn,
        showCustomerServiceDialog = dialogState.showCustomerService,
        hasUpdate = versionState.hasUpdate,
        isForceUpdate = versionState.isForceUpdate,
        availableVersionName = versionTag,
        updateDescription = describe,
        isCheckingUpdate = versionState.isBusy,
        updateError = versionState.lastError,
        downloadUrl = update?.downloadUrl,
    )
}
