/*
 * Turns an integer resource ID into an android.resource URI for this app. It returns null when the
 * ID names no resource, which shows as the lookup throwing NotFoundException.
 */
package app.uri

import android.content.res.Resources
import android.net.Uri
import coil.request.Options

class ResourceIdMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: Options): Uri? {
        val isValidResId = try {
            options.context.resources.getResourceEntryName(data) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
        return data.takeIf { isValidResId }?.let {
            Uri.parse("android.resource://${options.context.packageName}/$it")
        }
    }
}
