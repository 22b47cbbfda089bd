/*
 * Contract for setting status and navigation bar colors with a light-content flag; each setter
 * takes a color transform defaulting to the black scrim, and the navigation setter also takes a
 * contrast-enforcement flag.
 */
package ui.systembars

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Exposes the ability to update status and navigation bar colors.
 */
@Stable
interface SystemBarsControl {

    fun setStatusBarColor(
        color: Color,
        lightContent: Boolean,
        transformColorForLightContent: (Color) -> Color = ScrimCompositor
    )

    fun setNavigationBarColor(
        color: Color,
        lightContent: Boolean,
        enforceContrast: Boolean,
        transformColorForLightContent: (Color) -> Color = ScrimCompositor
    )
}
