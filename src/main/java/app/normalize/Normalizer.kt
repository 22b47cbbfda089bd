package app.normalize

import app.notification3.NormalizedMessage

/**
 * Interface for normalizing raw notifications into NormalizedMessage.
 * Returns null if the notification cannot (or should not) be normalized by this implementation.
 */
interface Normalizer {
    fun normalize(context: NormalizationContext): NormalizedMessage?
}
