/*
 * Supplies null as the default for the image loader composition local.
 */
package app.image

internal object NullProvider : () -> coil.ImageLoader? {

    override fun invoke(): coil.ImageLoader? = null
}
