/*
 * Renders the VIP status card as a lazy-list item, building its click handler from the UI state
 * and two callbacks.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import app.model.ProfileUiState

/** LazyItemScope-based item for VIP status card. */
class ProfileCardItem(
    private val uiState: ProfileUiState,
    private val colorScheme: ColorScheme,
    private val enabled: Boolean,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The state and both callbacks go into ToggleAction, so the card receives only one
        // onClick.
        VipStatusCard(
            uiState = uiState, colorScheme = colorScheme,
            enabled = enabled, onClick = ToggleAction(uiState, onPrimaryClick, onSecondaryClick)
        )
    }
}
