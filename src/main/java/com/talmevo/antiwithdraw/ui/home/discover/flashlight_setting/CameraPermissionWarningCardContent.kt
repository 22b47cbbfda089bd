/*
 * Draws a warning row for a missing camera permission, with an error-tinted icon, a title, an
 * explanation and a button that forwards clicks to onGrantClick. The content is an extension on
 * ColumnScope, so it runs inside a Column's content block. It only draws the row and asks for
 * nothing itself.
 */
package com.talmevo.antiwithdraw.ui.home.discover.flashlight_setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class CameraPermissionWarningCardContent(
    private val onGrantClick: () -> Unit
) {

    @Composable
    @Suppress("unused")
    operator fun ColumnScope.invoke() {
        // The row fills the width with 16dp padding, and its children are centred vertically and
        // spaced 12dp apart.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Icon(
                imageVector = Icons.Outlined.Warning,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.error
            )
            // weight(1f) gives the text all the width left over by the icon and button, so long
            // text wraps instead of pushing the button away.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = "需要相机权限",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )
                Text(
                    text = "闪光灯提醒需要相机权限才能正常工作",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The button uses the error color, so it matches the icon and title.
            Button(onClick = { onGrantClick() }, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)) { Text("去授权") }
        }
    }
}
