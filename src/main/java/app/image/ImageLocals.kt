/*
 * Declares a static composition local for an optional Coil image loader, null unless provided.
 */
package app.image

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object ImageLocals {
    val LocalImageSize: ProvidableCompositionLocal<coil.ImageLoader?> = staticCompositionLocalOf(NullProvider)
}
