/*
 * Holds a BoxScope, text and color so a later composable call can draw VipPlanRibbon within that
 * box.
 */
package app.vip

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class BadgeTextContent(
    private val scope: BoxScope,
    private val text: String,
    private val color: Color
) {
    @Composable
    operator fun invoke() {
        scope.VipPlanRibbon(text, color)
    }
}
