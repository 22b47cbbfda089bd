/*
 * Top bar action area with a single help icon button.
 */
package app.taskcenter2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ui.task.components.ResetOption

internal class TopBarActions(
    private val menuOpen: MutableState<Boolean>,
    private val detailState: MutableState<ResetOption?>,
    private val dialogVisible: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        // The click handler is a ShowSheetAction around the menu-open state. It is remembered with
        // that state object as the key, so recompositions reuse one handler until a different
        // state object is passed in.
        IconButton(
            onClick = remember(menuOpen) { ShowSheetAction(menuOpen) },
            content = TaskCenterComposables.helpIconLambda
        )
    }

}
