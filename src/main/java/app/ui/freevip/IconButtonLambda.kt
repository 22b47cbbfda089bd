/*
 * Returns a composable back-arrow icon button that calls onBack when clicked.
 */
package app.ui.freevip

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

    // 返回按钮
    fun IconButtonContent(onBack: () -> Unit, colorScheme: ColorScheme): @Composable () -> Unit = {
        IconButton(onClick = onBack) {
            // The tint comes from the passed colorScheme rather than MaterialTheme, so the caller
            // controls the color.
            Icon(
                imageVector = Icons.Rounded.ArrowBack,
                contentDescription = "返回",
                tint = colorScheme.onSurface
            )
        }
    }
