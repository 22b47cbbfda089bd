/*
 * Holds two fixed composable lambdas: a title in the titleLarge style and a contact line at 16sp
 * medium weight.
 */
package app.ui.freevip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object FreeVipLambdas {
    /**
     * Held once in this object, so every use shares this one lambda instance.
     */
    val titleLambda: @Composable () -> Unit = {
        Text("免费送会员", style = MaterialTheme.typography.titleLarge)
    }

    /**
     * The RowScope receiver lets this be passed to slots that expect Row-scoped content.
     */
    val contactLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "联系客服领取福利",
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
