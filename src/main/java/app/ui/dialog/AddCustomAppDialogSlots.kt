package app.ui.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 添加/编辑自定义应用弹窗（AddCustomAppDialog）中固定文字的各个插槽。
 */
object AddCustomAppDialogSlots {

    /** 取消按钮文字 */
    val dismissButtonContent: @Composable () -> Unit = { Text("取消") }

    /** 应用名称输入框标签 */
    val nameFieldLabel: @Composable () -> Unit = { Text("应用名称") }

    /** 应用包名输入框标签 */
    val packageFieldLabel: @Composable () -> Unit = { Text("应用包名") }

    /** 更换徽章颜色按钮文字 */
    val colorButtonContent: @Composable () -> Unit = { Text("换个颜色") }
}
