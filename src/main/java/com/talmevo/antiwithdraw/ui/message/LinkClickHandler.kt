/*
 * Validates a tapped link and opens it with an ACTION_VIEW intent, showing a toast when the link
 * is rejected or no app can open it.
 */
package com.talmevo.antiwithdraw.ui.message

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast

class LinkClickHandler(
    private val activity: MessageActivity,
) : (String) -> Unit {
    override fun invoke(rawUrl: String) {
        val normalizedUrl = rawUrl
            .trim()
            .takeIf { it.isNotEmpty() }
            ?.let { url ->
                // Cut the link after its last printable ASCII character that is in the allowed set
                url.dropLastWhile { !(it in '!'..'~' && it in LinkCharacters.urlSafe) }
            }
            ?.takeIf { it.startsWith("http://") || it.startsWith("https://") }
        if (normalizedUrl.isNullOrEmpty()) {
            Toast.makeText(activity, "链接不合法", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(normalizedUrl)).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
        }
        try {
            activity.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(activity, "未找到可打开链接的应用", Toast.LENGTH_SHORT).show()
        } catch (_: Exception) {
            Toast.makeText(activity, "链接打开失败", Toast.LENGTH_SHORT).show()
        }
    }
}
