/*
 * Builds the top bar row: a back button whose icon comes from ClickCallbacks.backIcon, an 8dp gap,
 * then the title on a single line.
 */
package com.talmevo.antiwithdraw.ui.message

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

class TopBarContent(
    private val changedFlags: Int,
    private val title: String,
    private val onBackClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // fillMaxSize makes the row take all the space its container gives, and CenterVertically
        // centers the button and title within that height.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Taps go straight to onBackClick, and the icon drawn inside is the shared
            // ClickCallbacks.backIcon content.
            IconButton(
                onClick = onBackClick,
                content = ClickCallbacks.backIcon
            )
            Spacer(Modifier.width(8.dp))
            // A long title is cut to one line ending in an ellipsis instead of wrapping, and its
            // weight is set to Normal whatever headlineSmall specifies.
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall.copy(
                    fontWeight = FontWeight.Normal
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
