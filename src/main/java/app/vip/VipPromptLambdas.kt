/*
 * Keeps the prompt dialog's fixed composables as shared values: the fallback dismiss label and the
 * close icon shown in the title bar.
 */
package app.vip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * VIP 提示 Lambdas 单例。
 */
object VipPromptLambdas {
    val dismissButtonLambda: @Composable RowScope.() -> Unit = {
        Text("我知道了")
    }
    /**
     * Tinted with onSurfaceVariant, the same color as the dialog's message text.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "关闭",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
