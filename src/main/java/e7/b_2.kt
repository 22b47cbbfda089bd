package e7

import random.DefaultRandom
import random.RandomSource

/**
 * Platform implementations: [a] is the one instance, [b] gives the platform's default random source
 * that RandomSource's companion delegates to.
 */
class b_2 {
    fun b(): RandomSource = DefaultRandom()

    companion object {
        @JvmField
        val a = b_2()
    }
}
