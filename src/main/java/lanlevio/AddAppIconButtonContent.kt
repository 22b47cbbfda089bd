package lanlevio

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

internal class AddAppIconButtonContent(
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The content lambda comes from LanleVioSingletons, so it is shared rather than
        // rebuilt on each recomposition.
        IconButton(onClick = onClick, content = LanleVioSingletons.iconButtonContent)
    }
}
