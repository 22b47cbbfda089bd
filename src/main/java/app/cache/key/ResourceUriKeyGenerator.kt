/*
 * Keys a URI by its string form, but android.resource URIs also get the night-mode bits of the
 * current UI mode, so light and dark variants cache separately.
 */
package app.cache.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options as RequestOptions

class ResourceUriKeyGenerator : CacheKeyGenerator<Uri> {
    override fun generateKey(value: Uri, target: RequestOptions): String {
        return if (value.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$value-${target.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            value.toString()
        }
    }
}
