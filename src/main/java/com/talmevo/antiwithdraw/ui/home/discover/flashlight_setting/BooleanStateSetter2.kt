/*
 * Adapts a MutableState<Boolean> into a (Boolean) -> Unit callback; each call overwrites the
 * stored value.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.MutableState

private class BooleanStateSetter2(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        state.value = value
    }
}
