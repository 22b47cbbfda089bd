/*
 * Renders the body of a customer-service entry card: a bold heading, an explanatory paragraph and
 * a full-width text button that runs the supplied callback. It is invoked with the ColumnScope of
 * an enclosing card. All text uses the theme's onSecondaryContainer color, which pairs with a
 * secondaryContainer surface.
 */
package guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class CustomerServiceEntryCardContent(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            val baseLabelStyle = MaterialTheme.typography.titleSmall
            // Only size and weight are overridden, so other titleSmall settings, such as font
            // family and letter spacing, still follow the theme.
            val labelStyle = baseLabelStyle.copy(
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    text = "还是不会设置？可以直接联系我们",
                    style = labelStyle,
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                )
                Text(
                    text = "如果你已经按照上面的步骤操作，但还是记录不到消息，可能是手机系统限制、锁屏通知隐藏，或者机型设置路径不同。点击下方按钮，我们会继续帮你排查。",
                    style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, lineHeight = 21.sp),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                )
                // The button's label comes from the shared textButtonLambda, and onClick is
                // forwarded unchanged, so each tap calls the caller's callback.
                TextButton(
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth(),
                    content = UserGuideComposables.textButtonLambda,
                )
            }
        }
    }
}
