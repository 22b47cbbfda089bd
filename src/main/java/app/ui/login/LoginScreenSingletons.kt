/*
 * Holds one shared composable lambda that draws a rounded close icon with a localized content
 * description and the theme's onSurface tint, so the same instance is reused wherever it is
 * passed.
 */
package app.ui.login

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talmevo.antiwithdraw.R

internal object LoginScreenSingletons {
    /** 关闭图标 composable */
    internal val contentLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = stringResource(R.string.cd_close),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
