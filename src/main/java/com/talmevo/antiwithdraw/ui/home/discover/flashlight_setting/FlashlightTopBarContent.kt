/*
 * Renders a top-bar icon button with a green check icon whose content description reads as saving
 * settings.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private class FlashlightTopBarContent(
    private val onBackClick: () -> Unit,
    private val onSaveClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // One tap runs onBackClick first and onSaveClick second, so any work in onBackClick
        // finishes before the save callback runs.
        IconButton(onClick = { onBackClick(); onSaveClick() }) {
            Icon(imageVector = Icons.Default.CheckCircle, contentDescription = "保存设置", tint = Color(0xFF2E7D32))
        }
    }
}
