/*
 * Draws an empty IconButton whose click runs onBack, then onSave.
 */
package app.reminder4

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun NavIconButtonComposable(
    onBack: () -> Unit,
    onSave: () -> Unit
) {
    // Keyed on both callbacks, so the runner is rebuilt only when either one changes.
    val onClick = remember(onBack, onSave) { DualActionRunner(onBack, onSave) }
    IconButton(onClick = onClick) {}
}
