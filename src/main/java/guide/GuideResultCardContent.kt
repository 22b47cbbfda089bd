/*
 * Draws the body of a result card inside the caller's column: a pill-shaped badge with the label,
 * a bold title, an annotated description, a divider, and a surface holding the step image. Every
 * displayed value is fixed when the object is built, and invoke only reads those fields. The badge
 * background comes straight from backgroundColor, while its text color is picked separately from
 * isSuccess, so the caller sets the two on their own. Drawing the image is handed to
 * GuideStepImageContent, which gets imageRes, changed and the title, and uses the title as the
 * image's content description.
 */
package guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppCardDefaults

/**
 * changed is not read here; it is only forwarded to GuideStepImageContent.
 */
internal class GuideResultCardContent(
    private val backgroundColor: Color,
    private val title: String,
    private val changed: Int,
    private val description: AnnotatedString,
    private val isSuccess: Boolean,
    private val label: String,
    private val imageRes: Int
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The 16dp padding applies on every side, and spacedBy puts 12dp between each pair of the
        // five children: badge, title, description, divider and image surface.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Pill-shaped label badge
            Box(
                modifier = Modifier
                    .background(backgroundColor, RoundedCornerShape(999.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            ) {
                // The badge is a Box wrapped around this text, so the pill grows with the label
                // plus its 12dp by 6dp padding.
                Text(
                    text = label,
                    color = if (isSuccess) {
                        // A successful result gets onPrimary text.
                        MaterialTheme.colorScheme.onPrimary
                    } else {
                        // Any other result gets onError text, whatever color backgroundColor is.
                        MaterialTheme.colorScheme.onError
                    },
                    style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold)
                )
            }

            // The font size is forced to 18sp over titleMedium, so theme changes to that style's
            // size do not reach this title.
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
            )
            // Because description is an AnnotatedString, its own spans keep their styles on top of
            // this base style. A 22sp line height on 14sp text adds about 8sp of leading per line.
            Text(
                text = description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    lineHeight = 22.sp
                )
            )

            // Separates the text block above from the image surface below, using the theme's
            // outlineVariant color.
            Divider(color = MaterialTheme.colorScheme.outlineVariant)
            // Each Surface property is read from its own AppCardDefaults.primary() call; imageRes, changed
            // and title go unchanged to ResultSurfaceContent.
            Surface(
                shape = AppCardDefaults.primary().shape,
                color = AppCardDefaults.primary().containerColor,
                tonalElevation = AppCardDefaults.primary().tonalElevation,
                shadowElevation = AppCardDefaults.primary().shadowElevation,
                border = AppCardDefaults.primary().createBorderStroke(),
                content = { GuideStepImageContent(imageRes, changed, title)() }
            )
        }
    }
}
