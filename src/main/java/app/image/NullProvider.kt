package app.image

/**
 * Default factory for LocalImageSize, so reading it without a provider gives null.
 */
internal object NullProvider : () -> j.f? {

    override fun invoke(): j.f? = null
}
