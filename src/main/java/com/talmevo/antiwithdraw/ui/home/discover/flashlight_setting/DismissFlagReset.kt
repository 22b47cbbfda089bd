/*
 * Callback that resets a shared Boolean Compose state to false whenever it is invoked.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.MutableState

class DismissFlagReset(
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        flagState.value = false
    }
}
