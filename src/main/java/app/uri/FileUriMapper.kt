/*
 * Maps schemeless or file: URIs with an absolute path to a File, excluding file: URIs whose first
 * segment is android_asset.
 */
package app.uri

import android.content.ContentResolver
import android.net.Uri
import java.io.File
import coil.request.Options

class FileUriMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: Options): File? {
        return data.takeIf {
            // Only non-asset file URIs with an absolute path are mapped.
            val isAssetUri = it.scheme == ContentResolver.SCHEME_FILE &&
                it.pathSegments.firstOrNull() == "android_asset"
            !isAssetUri &&
                (it.scheme == null || it.scheme == ContentResolver.SCHEME_FILE) &&
                it.path.orEmpty().startsWith('/') &&
                it.pathSegments.firstOrNull() != null
        }?.let {
            // For file: URIs only the path is kept; a schemeless URI is already the path, so its
            // string form is used.
            if (it.scheme == ContentResolver.SCHEME_FILE) {
                it.path?.let(::File)
            } else {
                File(it.toString())
            }
        }
    }
}
