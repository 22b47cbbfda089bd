/*
 * Wraps onBackClick in a composable that renders CameraPermissionWarningCard, passing the callback
 * as its only argument.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.runtime.Composable

private class FlashlightBackNavigationContent(
    private val onBackClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        CameraPermissionWarningCard(onBackClick)
    }
}
