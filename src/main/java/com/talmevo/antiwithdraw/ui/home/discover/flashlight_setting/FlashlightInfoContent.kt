/*
 * Holds a title, a description, an action and a modifier, and passes them to TimePickerButton in
 * that order when invoked.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class FlashlightInfoContent(
    private val title: String,
    private val description: String,
    private val onAction: () -> Unit,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        TimePickerButton(title, description, onAction, modifier)
    }
}
