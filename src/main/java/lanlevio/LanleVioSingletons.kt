package lanlevio

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * 添加应用页共用的内容 lambda，只创建一次。
 */
internal object LanleVioSingletons {

    /** 应用管理页顶部“添加”按钮的图标 */
    val iconButtonContent: @Composable () -> Unit = { Icon(Icons.Default.Add, contentDescription = "添加自定义应用") }
}
