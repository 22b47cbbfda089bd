/*
 * Composable wrapper that shows a full-width banner ad for the given activity.
 */
package app.taskcenter2

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.task.components.BannerAdContainer

internal class RenderSuccessContent(
    private val activity: Activity
) : @Composable (() -> Unit) -> Unit {
    @Composable
    override fun invoke(
        p1: () -> Unit
    ) {
        // The received callback is passed through unchanged as the ad-shown handler, so the caller
        // decides what happens once the ad appears.
        ui.task.components.BannerAdContainer(
            activity = activity,
            onAdShown = p1,
            modifier = Modifier.fillMaxWidth()
        )
    }

}
