/*
 * Row content for a profile action: a label that takes all remaining width, then a trailing icon
 * tinted onSurfaceVariant. When showBadge is set, a 6 dp gap and an 8 dp circle filled with the
 * error color follow. Before deciding to skip, it checks whether the row scope changed. Drawing is
 * bracketed by trace events only while tracing runs.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ProfileActionRowContent(
    val colorScheme: ColorScheme,
    val label: String,
    // Recomposition flags of the enclosing call
    val flags: Int,
    val showBadge: Boolean
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        var dirty = changed
        // When none of the bits in 14 are set, the caller gave no answer for rowScope. The
        // composer is then asked, and 4 (changed) or 2 (same) is merged in.
        if ((changed and 14) == 0) {
            dirty = dirty or if (composer.changed(rowScope)) 4 else 2
        }
        // For example, changed = 0x10 with an unchanged scope gives dirty = 0x12, which matches,
        // so a skipping composer jumps to the group end. With changed = 0, dirty is 2, which never
        // matches, so the row always draws.
        if ((dirty and 0x5b) != 0x12 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    138260328,
                    changed,
                    -1,
                    "com.example.antiwithdraw.ui.profile.ProfileActionRow.<anonymous> (MyProfileScreen.kt:352)"
                )
            }

            val textStyle = MaterialTheme.typography.bodyLarge.copy(fontSize = 15.sp)

            // The weight comes from the RowScope, so the label pushes the icon and the badge to
            // the row's end.
            Text(
                text = label,
                color = colorScheme.onSurface,
                style = textStyle,
                modifier = with(rowScope) { Modifier.weight(1f) }
            )

            val iconPainter = painterResource(id = 2131099660)

            // The icon reuses the label as its content description.
            Icon(
                painter = iconPainter,
                contentDescription = label,
                tint = colorScheme.onSurfaceVariant
            )

            if (showBadge) {
                Spacer(modifier = Modifier.width(6.dp))
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(colorScheme.error)
                )
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
