/*
 * Draws the profile header card as a lazy list item, or skips it when the flags and composer
 * allow. The click handler is a ToggleAction built from the captured state, so on each click it
 * runs onTrue for a logged-in account and onFalse otherwise.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.state.ProfileUiState

class LazyItemContent(
    val state: ProfileUiState,
    val colorScheme: ColorScheme,
    val enabled: Boolean,
    val changed: Int,
    val onTrue: () -> Unit,
    val onFalse: () -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // This test uses the invoke parameter, not the captured field of the same name. For
        // example, changed = 0x10 with composer.skipping true skips the item.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -798843161,
                    changed,
                    -1,
                    "com.example.antiwithdraw.ui.profile.MyProfileScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MyProfileScreen.kt:99)"
                )
            }

            // The child flags shift the captured changed left by three, keep bits 7 to 9 and set
            // bit 3. For example, 0x70 gives 0x388.
            ProfileHeaderCard(
                state,
                colorScheme,
                enabled,
                ToggleAction(state, onTrue, onFalse),
                composer,
                (this.changed shl 3 and 0x380) or 0x8
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
