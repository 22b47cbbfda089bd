/*
 * Draws a drawable resource as a full-width image with 16 dp padding, and imageResId must name a
 * resource that painterResource can load.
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

internal class GuideResultImageContent(
    private val imageResId: Int,
    private val contentDescription: String,
) {
    @Composable
    operator fun invoke() {
        Image(
            painter = painterResource(imageResId),
            contentDescription = contentDescription,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentScale = ContentScale.FillWidth,
        )
    }
}
