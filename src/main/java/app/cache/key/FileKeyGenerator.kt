/*
 * Keys a file by its path, optionally suffixed with its modification time so edited files get a
 * new key.
 */
package app.cache.key

import coil.request.Options as RequestOptions
import java.io.File

class FileKeyGenerator(private val includeModified: Boolean) : CacheKeyGenerator<File> {

    override fun generateKey(value: File, target: RequestOptions): String {
        return if (includeModified) {
            "${value.path}:${value.lastModified()}"
        } else {
            value.path
        }
    }
}
