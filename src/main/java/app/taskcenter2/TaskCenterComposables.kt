/*
 * Holds the fixed composable pieces of the task center screen in one object: the bold title, the
 * back, help, refresh and clear icons, and the top and bottom list spacers.
 */
package app.taskcenter2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.outlined.HelpOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Each lambda is a val in an object, so it is created once and every caller gets the same instance
 * on each recomposition.
 */
internal object TaskCenterComposables {
    val titleLambda: @Composable () -> Unit = {
        Text("任务中心", fontWeight = FontWeight.Bold)
    }
    val backIconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, contentDescription = "返回")
    }
    val helpIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.HelpOutline,
            contentDescription = "任务帮助",
            tint = MaterialTheme.colorScheme.primary
        )
    }
    /**
     * The refresh and help icons read the primary color from MaterialTheme when they draw, so they
     * follow the active theme.
     */
    val refreshIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = "模拟凌晨重置",
            tint = MaterialTheme.colorScheme.primary
        )
    }
    /**
     * The clear icon takes the theme's error color, which sets it apart from the primary-tinted
     * icons.
     */
    val clearIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = "清空所有数据",
            tint = MaterialTheme.colorScheme.error
        )
    }
    /**
     * The spacers are LazyItemScope extensions, so they can be passed straight in as list item
     * content: 8 dp at the top and 80 dp at the end.
     */
    val topSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }
    val bottomSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(80.dp))
    }
}
