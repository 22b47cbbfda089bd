/*
 * Shows a banner ad in a full-width Compose box by hosting a FrameLayout through AndroidView and
 * having BannerAdClient load the ad into it. The client is kept per activity and released when the
 * composable leaves or the activity changes. Render success comes back through BannerAdListener,
 * which calls the latest onAdShown on the main thread.
 */
package ui.task.components

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.talmevo.antiwithdraw.ad.banner.BannerAdClient

@Composable
fun BannerAdContainer(
    activity: Activity,
    onAdShown: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Keyed on activity, so a new activity gets a new client, and the DisposableEffect with the
    // same key releases the old one.
    val bannerAdClient = remember(activity) { BannerAdClient() }
    // Kept as State so the listener, built once in the factory, still calls the newest onAdShown
    // after recomposition.
    val currentOnAdShown = rememberUpdatedState(onAdShown)
    val mainHandler = remember { Handler(Looper.getMainLooper()) }
    
    // 添加资源清理
    DisposableEffect(activity) {
        onDispose {
            // Runs when the composable leaves the composition or before the effect restarts for a
            // new activity.
            bannerAdClient.manualDestroy()
        }
    }
    
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.Center
    ) {
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            factory = { context ->
                FrameLayout(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The load starts when AndroidView creates the view, not on every
                    // recomposition, and this FrameLayout is the ad's host.
                    bannerAdClient.loadBanner(
                        activity,
                        this,
                        BannerAdListener(mainHandler, currentOnAdShown),
                        "YOUR_BANNER_AD_SLOT_ID"
                    )
                }
            }
        )
    }
}
