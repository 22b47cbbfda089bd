/*
 * Turns a value and request options into a cache key string.
 */
package app.cache.key

import coil.request.Options as RequestOptions

fun interface CacheKeyGenerator<T> {
    fun generateKey(value: T, target: RequestOptions): String
}
