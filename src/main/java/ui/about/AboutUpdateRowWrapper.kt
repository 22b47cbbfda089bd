/*
 * Places the update row content in a full-width Material Surface so it picks up theme surface
 * colors; the state and callbacks pass straight through.
 */
package ui.about

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun AboutUpdateRow(
    state: AboutUiState,
    onCheckUpdate: () -> Unit,
    onUpdateClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        content = aboutUpdateRowContent(state, onCheckUpdate, onUpdateClick)
    )
}
