/*
 * Top-bar icon button drawing the refresh icon; each click launches a new coroutine in the given
 * scope that calls the navigation callback.
 */
package app.battery

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TopBarNavIconContent(
    private val scope: CoroutineScope,
    private val onNavigate: () -> Unit,
) {
    @Composable
    operator fun invoke(p1: RowScope) {
        IconButton(onClick = { scope.launch { onNavigate() } }) { PermissionDiagnosticsComposables.RefreshIconLambda() }
    }
}
