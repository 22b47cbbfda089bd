/*
 * Shows caller-supplied banner content in a full-width elevated surface, with a small circular
 * close button pinned to the top-end corner. The banner content and the button share one padded
 * Box, so the button stays inside the padding. The button is placed after the content, so it draws
 * on top of it. Only the button calls onClose.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DelayedCloseBannerSection(
    onClose: () -> Unit,
    elevation: Dp = 4.dp,
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 12.dp,
    iconSize: Dp = 24.dp,
    color: Color? = null,
    bannerContent: @Composable (() -> Unit) -> Unit,
) {
    // The elevation parameter sets the surface's shadow elevation.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shadowElevation = elevation
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding, vertical = verticalPadding),
            contentAlignment = Alignment.Center
        ) {
            // The banner content gets a no-op callback; closing goes through the button below.
            bannerContent {}

            // size(iconSize) is applied before the circular background, so the circle matches
            // iconSize, which is 24.dp by default.
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(iconSize)
                    .background(
                        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.88f),
                        shape = CircleShape
                    )
            ) {
                // The glyph stays at 16.dp whatever iconSize is. A null color falls back to the
                // theme's onSurfaceVariant.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "关闭广告",
                    modifier = Modifier.size(16.dp),
                    tint = color ?: MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}
