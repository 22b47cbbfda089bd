/*
 * Renders one notice as a card: a Surface holding a padded column with a bold title above a
 * description, both in colours the caller supplies.
 */
package app.notice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun NoticeCard(
    title: String,
    description: String,
    titleColor: Color,
    descriptionColor: Color,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to the outer Surface, and the inner column always fills
    // its width.
    Surface(modifier = modifier) {
        // Uses 20dp padding on every side and 12dp spacing between the two texts.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The title copies titleMedium but forces bold weight and an 18sp size.
            Text(
                text = title,
                color = titleColor,
                style =
                    MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold, fontSize = 18.sp),
            )
            // The description copies bodyMedium with 14sp text, a 20sp line height and start
            // alignment.
            Text(
                text = description,
                color = descriptionColor,
                style =
                    MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        textAlign = TextAlign.Start,
                    ),
            )
        }
    }
}
