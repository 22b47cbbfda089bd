/*
 * Holds one diagnostics finding for display, with an optional Context action that reports a
 * Boolean.
 */
package app.battery

import android.content.Context
import androidx.compose.ui.graphics.vector.ImageVector

data class DiagnosticsItem(
    val title: String,
    val description: String,
    val severity: Int,
    val icon: ImageVector,
    val extraInfo: String,
    val action: ((Context) -> Boolean)?
)
