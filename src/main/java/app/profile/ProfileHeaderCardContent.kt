/*
 * Body of the profile header card: a thin progress bar on top, then a row holding the avatar and a
 * column with the name and email. The bar's opacity comes from progressAlpha, and reading its
 * value here makes this lambda recompose when that State changes. The avatar takes its text from
 * state.account.name, while the first text line shows the separate name field. Drawing is skipped
 * as a whole when the change flags and the composer allow it, and trace events wrap the drawing
 * only while tracing runs.
 */
package app.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.state.ProfileUiState

class ProfileHeaderCardContent(
    val progressAlpha: State<Float>,
    val state: ProfileUiState,
    val loggedIn: Boolean,
    val colorScheme: ColorScheme,
    val name: String,
    val email: String
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(cardScope: ColumnScope, composer: Composer, changed: Int) {
        // For example, changed = 0x10 with composer.skipping true skips; any other masked value
        // draws.
        if ((changed and 0x51) != 0x10 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2061353782,
                    changed,
                    -1,
                    "com.example.antiwithdraw.ui.profile.ProfileHeaderCard.<anonymous> (MyProfileScreen.kt:277)"
                )
            }

            // The inner column pads 16 dp on every side and stretches to the card's full width.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp)
            ) {
                // No progress value is given, so the bar is indeterminate. Alpha only fades it, so
                // at 0 it still reserves 4 dp of height plus 8 dp of bottom padding.
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp)
                        .height(4.dp)
                        .alpha(progressAlpha.value)
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The avatar gets flags 0 and the loggedIn field, not state.account.loggedIn.
                    ProfileAvatar(state.account.name, loggedIn, composer, 0)
                    Spacer(modifier = Modifier.width(12.dp))
                    // weight(1f) gives the text column all the width left after the avatar and the
                    // 12 dp spacer.
                    Column(modifier = Modifier.weight(1f)) {
                        // The name is clipped to one line with an ellipsis, while the email below
                        // has no line limit and may wrap.
                        Text(
                            text = name,
                            style = MaterialTheme.typography.titleMedium.copy(
                                fontWeight = FontWeight.Bold,
                                fontSize = 18.sp
                            ),
                            color = colorScheme.onSurface,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = email,
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 12.sp),
                            color = colorScheme.onSurfaceVariant
                        )
                    }
                }
            }

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps the previously composed content without reading progressAlpha again.
            composer.skipToGroupEnd()
        }
    }
}
