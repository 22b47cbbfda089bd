package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.Composable

/**
 * Wraps the title call for use as a composable lambda. The stored flags are not used.
 */
class TitleComposable(
    private val title: String,
    // Change flags of the original call; the Compose compiler passes its own to the call below.
    private val changedBits: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Title(
            title = title
        )
    }
}
