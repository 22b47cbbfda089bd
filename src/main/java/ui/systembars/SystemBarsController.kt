/*
 * Applies system bar colors to a possibly null Window through its insets controller. Each setter
 * first sets the light-appearance flag, then reads it back, and passes the color through the
 * transform only when light content was requested but the flag did not end up true. With no
 * window, neither a color nor an appearance flag is set.
 */
package ui.systembars

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

internal class SystemBarsController(
    private val window: Window?,
    view: View,
) : SystemBarsControl {

    /**
     * Null whenever the window is null, so every later call on it becomes a no-op.
     */
    private val insetsController: WindowInsetsControllerCompat? =
        window?.let { WindowCompat.getInsetsController(it, view) }

    override fun setStatusBarColor(
        color: Color,
        lightContent: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {
        insetsController?.isAppearanceLightStatusBars = lightContent
        window?.let {
            // Reads the flag back instead of trusting lightContent, so a missing controller still
            // gets the darkened color.
            val finalColor = if (lightContent && insetsController?.isAppearanceLightStatusBars != true) {
                transformColorForLightContent(color)
            } else {
                color
            }
            it.statusBarColor = finalColor.toArgb()
        }
    }

    override fun setNavigationBarColor(
        color: Color,
        lightContent: Boolean,
        enforceContrast: Boolean,
        transformColorForLightContent: (Color) -> Color,
    ) {
        insetsController?.isAppearanceLightNavigationBars = lightContent
        // isNavigationBarContrastEnforced exists only from Android Q, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window?.isNavigationBarContrastEnforced = enforceContrast
        }
        window?.let {
            // Same read-back rule as the status bar: the transform runs only if light content is
            // asked for but not applied.
            val finalColor = if (lightContent && insetsController?.isAppearanceLightNavigationBars != true) {
                transformColorForLightContent(color)
            } else {
                color
            }
            it.navigationBarColor = finalColor.toArgb()
        }
    }
}
