/*
 * Fills a lazy list with the profile screen's rows in a fixed order, and passes the same color
 * scheme and click callbacks into each item. Three rows appear only when the UI state allows it:
 * the task center when it is not hidden, the VIP gift row when free VIP is enabled, and the logout
 * section when the profile config shows logoff. The logout buttons do not act directly. They write
 * a LogoutAction into the shared dialog state, and a confirm or dismiss handler later clears it.
 */
package app.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.model.ProfileUiState

private class ProfileLazyContent(
    private val uiState: ProfileUiState,
    private val colorScheme: androidx.compose.material3.ColorScheme,
    private val hasLogin: Boolean,
    private val index: Int,
    private val onEditClick: () -> Unit,
    private val onCustomerServiceClick: () -> Unit,
    private val onToggle: (Boolean) -> Unit,
    private val onPrivacyClick: () -> Unit,
    private val onUpdateClick: () -> Unit,
    private val onMembershipClick: () -> Unit,
    private val onDeleteClick: () -> Unit,
    private val onLogoutClick: () -> Unit,
    private val dialogState: androidx.compose.runtime.MutableState<LogoutAction?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { LazyItemHeader(colorScheme) }
        // Both this item and the card below receive onEditClick and onCustomerServiceClick, and
        // the card gets hasLogin as its enabled flag.
        scope.item {
            LazyItemContent(
                uiState = uiState,
                colorScheme = colorScheme,
                hasLogin = hasLogin,
                onEditClick = onEditClick,
                onCustomerServiceClick = onCustomerServiceClick
            )
        }
        scope.item {
            ProfileCardItem(
                uiState = uiState,
                colorScheme = colorScheme,
                enabled = hasLogin,
                onPrimaryClick = onEditClick,
                onSecondaryClick = onCustomerServiceClick
            )
        }
        scope.item {
            ThemeToggleItem(
                colorScheme = colorScheme,
                hasLogin = hasLogin,
                onToggle = onToggle
            )
        }
        scope.item {
            NoticeListItem(
                colorScheme = colorScheme,
                onNoticeClick = onPrivacyClick,
                onGuideClick = onUpdateClick
            )
        }
        // taskCenterHidden is true for a level-2 VIP that has not expired, or when the remote
        // task-center switch is off.
        if (!uiState.taskCenterHidden) {
            scope.item {
                TaskCenterItem(
                    colorScheme = colorScheme,
                    onMembershipClick = onMembershipClick
                )
            }
        }
        if (uiState.freeVipEnabled) {
            scope.item {
                VipGiftItem(
                    colorScheme = colorScheme,
                    onDeleteClick = onDeleteClick
                )
            }
        }
        scope.item {
            ProfileActionRow(
                colorScheme = colorScheme,
                title = "关于我们",
                highlight = uiState.highlightEntry,
                onClick = onLogoutClick
            )
        }
        if (uiState.profileConfig.showLogoff) {
            scope.item {
                // remember is keyed on dialogState, so the same lambdas survive recomposition and
                // are rebuilt only if the state object changes.
                val onSignOutClick = remember(dialogState) { { dialogState.value = LogoutAction.SignOut } }
                val onLogoffClick = remember(dialogState) { { dialogState.value = LogoutAction.Logoff } }
                LogoutSection(
                    colorScheme = colorScheme,
                    onSignOutClick = onSignOutClick,
                    onLogoffClick = onLogoffClick
                )
            }
        }
        // A trailing spacer keeps the last row from sitting flush against the end of the list.
        scope.item { Spacer(modifier = Modifier.height(Dimens.spacingLarge)) }
    }
}
