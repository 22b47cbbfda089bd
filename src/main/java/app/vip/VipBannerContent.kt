/*
 * Captures text and a VipStatus so VipStatusBadge can be called later from a composable.
 */
package app.vip

import androidx.compose.runtime.Composable
import app.vip2.VipStatus

class VipBannerContent(
    private val text: String,
    private val user: VipStatus
) {
    @Composable
    operator fun invoke() {
        VipStatusBadge(text, user)
    }
}
