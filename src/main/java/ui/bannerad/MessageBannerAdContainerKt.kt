/*
 * Shows a banner ad inside a Compose layout by giving a FrameLayout, hosted through AndroidView,
 * to a BannerAdClient as the ad container. The client is remembered per activity. The same
 * activity key drives a DisposableEffect whose dispose calls manualDestroy, so leaving composition
 * or changing activity tears the ad down. Caller callbacks go through MessageBannerAdListener,
 * which runs them on the main looper.
 */
package ui.bannerad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.talmevo.antiwithdraw.ad.banner.BannerAdClient

@Composable
fun MessageBannerAdContainer(
    activity: Activity,
    onFailure: () -> Unit = {},
    onRendered: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Keyed on activity, so recomposition reuses the client and only a new activity creates
    // another one.
    val bannerAdClient = remember(activity) {
        val client = BannerAdClient()
        Log.d("MessageBannerAdContainer", "MessageBannerAdContainer: 创建 BannerAdClient 实例")
        client
    }

    // The listener is built once in factory, so these holders let it call the lambdas from the
    // newest recomposition instead of the ones captured at first load.
    val latestOnFailure = rememberUpdatedState(onFailure)
    val latestOnRendered = rememberUpdatedState(onRendered)
    val mainHandler = remember { Handler(Looper.getMainLooper()) }

    DisposableEffect(activity) {
        Log.d(
            "MessageBannerAdContainer",
            "MessageBannerAdContainer: 组件挂载，Activity=${activity.javaClass.simpleName}"
        )

        // Runs when the composable leaves composition or activity changes, releasing the ad owned
        // by this client.
        onDispose {
            bannerAdClient.manualDestroy()
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            factory = { ctx ->
                FrameLayout(ctx).apply {
                    Log.d(
                        "MessageBannerAdContainer",
                        "MessageBannerAdContainer: 开始加载聊天界面 Banner 广告"
                    )

                    // factory runs only when the view is created, so the banner loads once per
                    // view rather than on every recomposition.
                    bannerAdClient.loadBanner(
                        activity = activity,
                        adContainer = this,
                        callback = MessageBannerAdListener(
                            mainHandler,
                            latestOnFailure,
                            latestOnRendered
                        ),
                        adCodeId = "YOUR_BANNER_POS_ID"
                    )
                }
            }
        )
    }
}
