/*
 * Abstract source of random integers. Its companion object is itself a source that forwards both
 * calls to one instance obtained from b_2.a.b() when the companion initializes.
 */
package random

import e7.b_2
import java.io.Serializable

public abstract class RandomSource {
    public abstract fun nextInt(): Int
    public abstract fun nextIntUntil(until: Int): Int

    public companion object DefaultRandomSource : RandomSource(), Serializable {
        internal val platformSource: RandomSource = b_2.a.b()

        override fun nextInt(): Int = platformSource.nextInt()

        override fun nextIntUntil(until: Int): Int = platformSource.nextIntUntil(until)
    }
}
