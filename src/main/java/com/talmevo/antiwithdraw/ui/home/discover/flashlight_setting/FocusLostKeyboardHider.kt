/*
 * Focus-change callback that hides the software keyboard once a field loses focus. With a null
 * controller it does nothing.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController

class FocusLostKeyboardHider(
    private val controller: SoftwareKeyboardController?
) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        if (state.isFocused.not()) {
            controller?.hide()
        }
    }
}
