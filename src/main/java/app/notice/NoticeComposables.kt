/*
 * Holds the notice page's fixed top-bar title and back-arrow icon as composable lambdas, created
 * once so that callers such as BackButtonLambda reuse the same instances.
 */
package app.notice

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** 公告页组合式函数项 */
internal object NoticeComposables {
    val titleLambda: (@Composable () -> Unit) = {
        Text(text = "用户须知", style = MaterialTheme.typography.titleLarge)
    }

    /**
     * The tint reads onSurface from whichever theme is current when the icon composes.
     */
    val backIconLambda: (@Composable () -> Unit) = {
        Icon(
            imageVector = Icons.Rounded.ArrowBack,
            contentDescription = "返回",
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
