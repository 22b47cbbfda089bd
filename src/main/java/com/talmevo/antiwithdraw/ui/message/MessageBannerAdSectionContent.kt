/*
 * Draws the message screen's banner area. It shows the ad container when showAd is true, and
 * otherwise a 70dp placeholder with a small spinner. A small circular close button sits over the
 * top-right corner. The caller owns the showAd flag and decides what closing does.
 */
package com.talmevo.antiwithdraw.ui.message

import ui.bannerad.MessageBannerAdContainer
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun MessageBannerAdSectionContent(
    showAd: Boolean,
    activity: Activity,
    onAdClick: () -> Unit,
    onClose: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        if (showAd) {
            // The third argument is an empty lambda, so that callback does nothing here.
            MessageBannerAdContainer(activity, onAdClick, {}, Modifier.fillMaxWidth())
        } else {
            // The fixed 70dp height reserves space for the spinner while no ad is shown.
            Box(Modifier.fillMaxWidth().height(70.dp), Alignment.Center) {
                CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
            }
        }
        // It is declared after the content so it draws on top. Its content is empty, so only the
        // translucent surface-colored circle is visible.
        IconButton(
            onClick = onClose,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(24.dp)
                .background(
                    MaterialTheme.colorScheme.surface.copy(alpha = 0.88f),
                    CircleShape
                )
        ) {}
    }
}
