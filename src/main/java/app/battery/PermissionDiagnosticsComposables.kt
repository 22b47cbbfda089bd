/*
 * Keeps a bold title and two icon composables as fixed lambda values, so callers pass the same
 * instances on every use.
 */
package app.battery

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * Each lambda is created once, when the object is initialised. Both icons carry content
 * descriptions so screen readers can announce them.
 */
object PermissionDiagnosticsComposables {
    val TitleLambda: @Composable () -> Unit = { Text("权限体检", fontWeight = FontWeight.Bold) }
    val BackIconLambda: @Composable () -> Unit =
        { Icon(Icons.Default.ArrowBack, contentDescription = "返回") }
    val RefreshIconLambda: @Composable () -> Unit =
        { Icon(Icons.Default.Refresh, contentDescription = "重新检测") }
}
