/*
 * Exposes the primary card style from whichever AppCardStyles the composition currently provides.
 */
package app.theme

import androidx.compose.runtime.Composable

object AppCardDefaults {
    @Composable
    fun primary(): AppCardStyle = LocalAppCardStyles.current.primary
}
