/*
 * Focus-change callback that hides the software keyboard whenever the field reports it is not
 * focused; a null controller makes it do nothing.
 */
package app.reminder4

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class FocusLostKeyboardHider(
    private val controller: SoftwareKeyboardController?,
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (!state.isFocused) {
            controller?.hide()
        }
    }
}
