/*
 * Fills the scaffold body below the bars by picking one of three views from the UI state. It shows
 * a loader, an error placeholder with reload and dismiss actions, or the package content with
 * selection.
 */
package app.ui.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.vip2.VipUiState

@Composable
internal fun VipScaffoldContent(
    uiState: VipUiState,
    onReloadGoods: () -> Unit,
    onDismissError: () -> Unit,
    onSelectPackage: (Int) -> Unit,
    paddingValues: androidx.compose.foundation.layout.PaddingValues,
) {
    // Padding comes first, so the scaffold's insets are applied before the box fills the rest and
    // paints the theme background.
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // Branch order matters: loading wins over an error, so a state with isLoading true and an
        // error set shows only the loader.
        when {
            uiState.isLoading -> {
                CircularLoader()
            }

            uiState.error != null -> {
                ErrorPlaceholder(uiState.error, onReloadGoods, onDismissError)
            }

            else -> {
                VipContent(
                    state = uiState,
                    onSelectPackage = onSelectPackage,
                )
            }
        }
    }
}
