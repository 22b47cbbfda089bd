/*
 * Stores each integer it receives in the given Int Compose state, replacing the previous value.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.MutableState

class IntStateUpdater(
    private val indexState: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        indexState.value = value
    }
}
