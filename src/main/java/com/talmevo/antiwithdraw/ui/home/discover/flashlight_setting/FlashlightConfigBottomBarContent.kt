/*
 * Holds the enabled flag and both callbacks, and passes them to FlashlightConfigBottomBar in that
 * order when invoked.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.Composable

private class FlashlightConfigBottomBarContent(
    private val enabled: Boolean,
    private val onCancel: () -> Unit,
    private val onSave: () -> Unit
) {
    @Composable
    operator fun invoke() {
        FlashlightConfigBottomBar(enabled, onCancel, onSave)
    }
}
