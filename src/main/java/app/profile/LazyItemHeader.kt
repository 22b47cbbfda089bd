/*
 * A lazy list item that draws ProfileTitleBar with the captured color scheme, bracketed by trace
 * events while tracing runs. It skips the whole group when the change flags and the composer
 * permit.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class LazyItemHeader(
    val colorScheme: ColorScheme
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the masked flags equal 0x10 and the composer is skipping. For example,
        // 0x11 masks to 0x11, so the item recomposes.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -29699536,
                    changed,
                    -1,
                    "com.example.antiwithdraw.ui.profile.MyProfileScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MyProfileScreen.kt:96)"
                )
            }

            // Passes 0 as the child's change flags.
            ProfileTitleBar(colorScheme, composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
