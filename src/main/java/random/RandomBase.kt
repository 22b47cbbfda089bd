/*
 * Implements both RandomSource operations by delegating to a java.util.Random that subclasses
 * supply.
 */
package random

import java.util.Random

internal abstract class RandomBase : RandomSource() {
    internal abstract val random: Random

    override fun nextInt(): Int = random.nextInt()
    override fun nextIntUntil(until: Int): Int = random.nextInt(until)
}
