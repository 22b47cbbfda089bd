/*
 * Reruns LogoutSection with the captured color scheme and callbacks. It ignores its own Int
 * argument and forwards the captured flags with bit 0 set.
 */
package app.profile

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer

class ProfileDialogWrapper(
    val colorScheme: ColorScheme,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
    val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, p2: Int) {
        LogoutSection(colorScheme, onConfirm, onDismiss, composer, changed or 1)
    }
}
