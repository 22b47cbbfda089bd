/*
 * Pairs a home tab with its label and its selected and unselected icons.
 */
package app.ui.actions

import androidx.compose.ui.graphics.vector.ImageVector

data class HomeTabConfig(
    val tab: HomeTab,
    val label: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector
)
