/*
 * Composes VipStatusCard outside a lazy list, with a single click callback and a caller-supplied
 * modifier instead of building the handler from two callbacks.
 */
package app.profile

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model.ProfileUiState

/** Plain Composable wrapper for VipStatusCard. */
class ProfileCardWrapper2(
    private val uiState: ProfileUiState,
    private val colorScheme: ColorScheme,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val modifier: Modifier
) {
    /**
     * Every constructor value is passed on unchanged.
     */
    @Composable
    operator fun invoke() = VipStatusCard(
        uiState = uiState, colorScheme = colorScheme,
        enabled = enabled, onClick = onClick, modifier = modifier
    )
}
