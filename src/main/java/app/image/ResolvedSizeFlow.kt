package app.image

import androidx.compose.ui.geometry.Size
import coil.size.Dimension
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.roundToInt

/**
 * Converts draw [Size]s into Coil sizes: an unspecified size becomes the original size,
 * sizes under half a pixel are skipped.
 */
internal class ResolvedSizeFlow(
    private val upstream: Flow<Size>,
) : Flow<coil.size.Size> {

    override suspend fun collect(collector: FlowCollector<coil.size.Size>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<coil.size.Size>,
    ) : FlowCollector<Size> {

        override suspend fun emit(value: Size) {
            val spec = when {
                // Unspecified means no draw constraint, so the image is requested at its original
                // size.
                value == Size.Unspecified -> coil.size.Size.ORIGINAL

                // Sizes under half a pixel (or NaN) are not usable yet.
                !(value.width >= 0.5f && value.height >= 0.5f) -> null

                else -> {
                    // An infinite side becomes Undefined rather than the Int.MAX_VALUE that
                    // roundToInt would give; e.g. width 120.6 gives Pixels(121).
                    val width = when {
                        value.width.isFinite() -> Dimension.Pixels(value.width.roundToInt())
                        else -> Dimension.Undefined
                    }
                    val height = when {
                        value.height.isFinite() -> Dimension.Pixels(value.height.roundToInt())
                        else -> Dimension.Undefined
                    }
                    coil.size.Size(width, height)
                }
            }

            // A skipped size emits nothing, so collectors keep waiting for the next usable one.
            if (spec != null) {
                downstream.emit(spec)
            }
        }
    }
}
