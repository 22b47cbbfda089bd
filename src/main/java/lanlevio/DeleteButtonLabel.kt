/*
 * Button label that shows the deleting caption while the flag is set and the delete caption
 * otherwise.
 */
package lanlevio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * 删除操作按钮文字组件
 * 
 * 该组件根据当前的删除操作状态，动态显示不同的文字。
 * 在执行删除操作时显示"删除中"，否则显示"删除"。
 * 
 * @param deleting 删除中的状态引用
 */
@Composable
internal fun RowScope.DeleteButtonLabel(
    deleting: MutableState<Boolean>
) {
    Text(if (deleting.getFlagState()) "删除中" else "删除")
}
