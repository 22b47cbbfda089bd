package random

import java.util.Random

/**
 * Per-thread [Random] behind DefaultRandom: each thread gets its own instance on first get().
 */
internal class RandomStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
