package app.image

import coil.compose.AsyncImagePainter
import coil.size.Size
import coil.size.SizeResolver
import kotlinx.coroutines.flow.first

/**
 * Resolves the request size from the painter's draw size.
 */
internal class PainterSizeProvider(
    private val painter: AsyncImagePainter,
) : SizeResolver {

    /**
     * Suspends until the first size that passes ResolvedSizeFlow, then stops collecting.
     */
    override suspend fun size(): Size = ResolvedSizeFlow(painter.b).first()
}
