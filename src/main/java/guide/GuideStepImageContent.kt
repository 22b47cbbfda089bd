/*
 * Draws one drawable resource as a full-width image with padding. FillWidth scales it to fill the
 * padded width and keeps its aspect ratio for the height. A null contentDescription marks the
 * image as decorative for accessibility.
 */
package guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal class GuideStepImageContent(
    private val imageRes: Int,
    private val changed: Int,
    private val contentDescription: String?
) {
    @Composable
    operator fun invoke() {
        val resourceId = imageRes
        // imageRes must be a resource id that painterResource can load.
        val painter = painterResource(id = resourceId)
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            contentScale = ContentScale.FillWidth
        )
    }
}
