package lanlevio

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 应用列表项菜单（SuggestionMenuContent）的文字。
 */
internal object MenuComposables {

    /** 编辑应用 */
    val confirmText: @Composable () -> Unit = { Text("编辑") }

    /** 删除应用 */
    val dismissText: @Composable () -> Unit = { Text("删除") }
}
