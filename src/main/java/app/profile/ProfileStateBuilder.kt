/*
 * Builds the profile UI state by passing config and user data through and deriving the free-VIP,
 * highlight and task-center flags from remote config and membership info.
 */
package app.profile

import app.update.VersionUpdateState
import com.talmevo.antiwithdraw.data.config.remote.AppRemoteConfig
import app.model.DiscoverItem
import app.model.PermissionSummary
import app.model.ProfileUiState

internal fun buildProfileState(
    profileConfig: PermissionSummary,
    userInfo: DiscoverItem,
    remoteConfig: AppRemoteConfig,
    isMember: Boolean,
    membershipInfo: VersionUpdateState
): ProfileUiState = ProfileUiState(
    profileConfig = profileConfig,
    userInfo = userInfo,
    isMember = isMember,
    freeVipEnabled = remoteConfig.uiSwitches.freeVipEntranceEnabled,
    highlightEntry = membershipInfo.shouldHighlightEntry,
    taskCenterHidden = hiddenTaskCenter(
        userInfo = userInfo,
        taskCenterEnabled = remoteConfig.uiSwitches.taskCenterEnabled
    )
)

private fun hiddenTaskCenter(userInfo: DiscoverItem, taskCenterEnabled: Boolean): Boolean {
    // For example, a vipLevel 2 user who has not expired hides the task center even when the
    // switch is on. An expired vipLevel 2 user shows it unless the switch is off.
    val vipHidden = userInfo.vipLevel == 2 && !userInfo.isExpired
    return vipHidden || !taskCenterEnabled
}
