/*
 * Adapts a plain callback to a keyboard action handler and ignores the action scope it receives.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.foundation.text.KeyboardActionScope

class KeyboardDoneAction(
    private val onDone: () -> Unit
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onDone()
    }
}
