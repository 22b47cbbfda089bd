/*
 * Builds the task center's Material 3 top app bar with a fixed title, a back button wired to
 * onBackClick, and the action row. The mutable states are handed straight to the actions, so any
 * change made there is seen by everyone else holding the same state objects.
 */
package app.taskcenter2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ui.task.components.ResetOption

internal class TopBarContent(
    private val onBackClick: () -> Unit,
    private val menuOpen: MutableState<Boolean>,
    private val detailState: MutableState<ResetOption?>,
    private val dialogVisible: MutableState<Boolean>
) : @Composable () -> Unit {
    /**
     * TopAppBar is an experimental Material 3 API, so this opt-in is required.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // The bar's container colour follows the theme's surface colour.
        TopAppBar(
            title = TaskCenterComposables.titleLambda,
            navigationIcon = { IconButtonContent(onBackClick)() },
            actions = { TopBarActions(menuOpen, detailState, dialogVisible)(this) },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.surface,
            )
        )
    }

}
