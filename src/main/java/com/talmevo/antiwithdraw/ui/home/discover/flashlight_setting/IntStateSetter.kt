/*
 * Callback that writes each received integer straight into a shared Int Compose state.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.MutableState

class IntStateSetter(
    private val indexState: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        indexState.value = value
    }
}
