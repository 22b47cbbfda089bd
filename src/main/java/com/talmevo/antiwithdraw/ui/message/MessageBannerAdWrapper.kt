/*
 * Passes its arguments unchanged to MessageBannerAdSectionContent and adds no state or layout of
 * its own.
 */
package com.talmevo.antiwithdraw.ui.message

import android.app.Activity
import androidx.compose.runtime.Composable

/** 重组时重新调用横幅广告区域。 */
@Composable
internal fun MessageBannerAdWrapper(
    activity: Activity,
    showAd: Boolean,
    onAdClick: () -> Unit,
    onClose: () -> Unit
) {
    MessageBannerAdSectionContent(
        activity = activity,
        showAd = showAd,
        onAdClick = onAdClick,
        onClose = onClose
    )
}
