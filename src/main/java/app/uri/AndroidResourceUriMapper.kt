/*
 * Rewrites android.resource URIs of the form package/type/name into the package/numeric-ID form.
 * The ID is looked up in the owning package's resources.
 */
package app.uri

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

class AndroidResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, options: Options): Uri? {
        // Other schemes, a blank authority, or a path with other than two segments give null.
        return data.takeIf {
            it.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                !it.authority.isNullOrBlank() &&
                it.pathSegments.size == 2
        }?.run {
            val packageName = authority.orEmpty()
            val resources =
                options.context.packageManager.getResourcesForApplication(packageName)
            val type = pathSegments[0]
            val name = pathSegments[1]
            // getIdentifier returns 0 when nothing matches, and that case throws instead of
            // producing a URI.
            val id = resources.getIdentifier(name, type, packageName).takeIf { it != 0 }
                ?: error("Invalid android.resource URI: $this")
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id")
        }
    }
}
