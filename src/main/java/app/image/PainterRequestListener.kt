package app.image

import android.graphics.drawable.Drawable
import coil.compose.AsyncImagePainter
import coil.target.Target

/**
 * Moves the painter into the loading state, showing the placeholder if there is one.
 */
internal class PainterRequestListener(
    private val painter: AsyncImagePainter,
) : Target {

    /**
     * Only the start of a request changes painter state; error and success do nothing here.
     */
    override fun onError(drawable: Drawable?) = Unit

    override fun onStart(drawable: Drawable?) {
        // Without a placeholder drawable, Loading gets a null painter.
        val placeholderPainter = drawable?.let(painter::a)
        painter.b(AsyncImagePainter.State.Loading(placeholderPainter))
    }

    override fun onSuccess(drawable: Drawable) = Unit
}
