/*
 * Gives RandomBase the java.util.Random held by a RandomStorage, fetched again on each access.
 */
package random

import java.util.Random

internal class DefaultRandom() : RandomBase() {

    private val implStorage = RandomStorage()

    override val random: Random
        get() = implStorage.get()
}
