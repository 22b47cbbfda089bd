/*
 * Gives a top bar a back-arrow icon button that forwards clicks to the caller.
 */
package ui.about

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * 「关于」页顶部的图标按钮。
 */
internal fun aboutNavigationIcon(onBackClick: () -> Unit): @Composable () -> Unit = {
    IconButton(onClick = onBackClick) {
        // The null description leaves this icon unlabeled for accessibility services.
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }
}
