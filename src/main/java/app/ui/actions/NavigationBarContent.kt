/*
 * Draws one navigation bar item for each tab config, in list order, and marks the item whose tab
 * equals the selected tab. It must run inside a RowScope such as a NavigationBar.
 */
package app.ui.actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Clicking an item only reports its tab through onSelect. The highlight moves only when the caller
 * passes a new selected value.
 */
@Composable
fun RowScope.NavigationBarContent(
    items: List<HomeTabConfig>,
    selected: HomeTab,
    onSelect: (HomeTab) -> Unit,
    selectedColor: Color,
    unselectedColor: Color,
) {
    items.forEach { destination ->
        val selectedState = destination.tab == selected
        // The config label serves as both the visible text and the icon's content description. The
        // icon switches between the selected and unselected variants. selectedColor tints the
        // chosen icon and text, and unselectedColor fills the indicator. Unselected icons and text
        // take onSurfaceVariant from the theme.
        NavigationBarItem(
            selected = selectedState,
            onClick = { onSelect(destination.tab) },
            icon = {
                Icon(
                    imageVector = if (selectedState) destination.selectedIcon else destination.unselectedIcon,
                    contentDescription = destination.label,
                )
            },
            label = {
                Text(
                    text = destination.label,
                    style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.SemiBold),
                )
            },
            colors = NavigationBarItemDefaults.colors(
                selectedIconColor = selectedColor,
                selectedTextColor = selectedColor,
                indicatorColor = unselectedColor,
                unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
                unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
            ),
        )
    }
}
