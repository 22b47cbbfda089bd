/*
 * Renders a user's avatar, loading the remote URL when there is one and otherwise showing a local
 * drawable resource.
 */
package app.vip

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.vip2.VipUserInfo
import coil.compose.AsyncImage

class UserAvatarContent(
    private val user: VipUserInfo,
    private val resId: Int
) {

    @Composable
    operator fun invoke() {
        // Null, empty and whitespace-only URLs all take the local-image branch.
        if (!user.avatarUrl.isNullOrBlank()) {
            // resId serves as the placeholder while loading and as the image if loading fails.
            AsyncImage(
                model = user.avatarUrl,
                contentDescription = null,
                placeholder = painterResource(resId),
                error = painterResource(resId)
            )
        } else {
            Image(
                painter = painterResource(resId),
                contentDescription = if (user.isLoggedIn) "登录用户默认头像" else "未登录默认头像"
            )
        }
    }
}
