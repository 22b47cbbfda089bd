/*
 * Holds a shared row-scoped composable that labels a dismiss button with the word for close.
 */
package app.vip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object VipComponentsLambdas {
    val dismissButtonLambda: @Composable RowScope.() -> Unit = {
        Text("关闭")
    }
}
