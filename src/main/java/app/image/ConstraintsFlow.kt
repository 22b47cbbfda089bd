/*
 * Adapts a flow of Compose layout constraints into a flow of Coil sizes. Collecting it collects
 * the upstream through a wrapping collector, which converts each value and passes it on, dropping
 * zero constraints.
 */
package app.image

import androidx.compose.ui.unit.Constraints
import coil.size.Dimension
import coil.size.Size
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converts [Constraints] into Coil [Size]s, skipping zero constraints.
 */
internal class ConstraintsFlow(
    private val upstream: Flow<Constraints>,
) : Flow<Size> {

    override suspend fun collect(collector: FlowCollector<Size>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<Size>,
    ) : FlowCollector<Constraints> {

        override suspend fun emit(value: Constraints) = with(value) {
            val spec = when {
                isZero -> null

                else -> {
                    val width = when {
                        // A bounded side becomes its max in pixels and an unbounded side becomes
                        // Undefined, so maxWidth 200 with unbounded height yields
                        // Size(Pixels(200), Undefined).
                        hasBoundedWidth -> Dimension.Pixels(value.maxWidth)
                        else -> Dimension.Undefined
                    }
                    val height = when {
                        hasBoundedHeight -> Dimension.Pixels(value.maxHeight)
                        else -> Dimension.Undefined
                    }
                    Size(width, height)
                }
            }

            // Zero constraints emit nothing, so a consumer waits for the next nonzero value.
            if (spec != null) {
                downstream.emit(spec)
            }
        }
    }
}
