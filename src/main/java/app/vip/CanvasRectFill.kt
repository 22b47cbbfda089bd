/*
 * A function object that fills the whole DrawScope area with one solid color, using a rectangular
 * path.
 */
package app.vip

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class CanvasRectFill(
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        // The path is rebuilt on every draw from the current canvas size, so the fill follows any
        // resize.
        canvas.drawPath(
            path = androidx.compose.ui.graphics.Path().apply {
                addRect(
                    Rect(
                        0f,
                        0f,
                        canvas.size.width,
                        canvas.size.height
                    )
                )
            },
            color = color
        )
    }
}
