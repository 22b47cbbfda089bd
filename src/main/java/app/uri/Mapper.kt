/*
 * Converts one data type to another using request options; null means no mapping.
 */
package app.uri

import coil.request.Options

fun interface Mapper<T : Any, V : Any> {
    fun map(data: T, options: Options): V?
}
