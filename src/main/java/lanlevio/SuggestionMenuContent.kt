package lanlevio

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.addapp.AddAppItemUiModel

/**
 * 建议操作选项菜单
 * 
 * 该组件渲染应用建议项的上下文菜单，提供确认和取消操作。
 * 作为 DropdownMenu 的 content 使用；点击任一项会先收起菜单再执行回调。
 * 
 * @param state 菜单展开状态引用
 * @param onConfirm 确认回调
 * @param suggestion 建议应用数据
 * @param onDismiss 取消回调
 */
@Composable
internal fun ColumnScope.SuggestionMenuContent(
    state: MutableState<Boolean>,
    onConfirm: (AddAppItemUiModel) -> Unit,
    suggestion: AddAppItemUiModel,
    onDismiss: (AddAppItemUiModel) -> Unit
) {
    // Each item sets the expanded state false before running its callback. The menu collapses even
    // if the callback opens other UI or throws.
    DropdownMenuItem(
        text = MenuComposables.confirmText,
        onClick = {
            state.value = false
            onConfirm.invoke(suggestion)
        }
    )

    DropdownMenuItem(
        text = MenuComposables.dismissText,
        onClick = {
            state.value = false
            onDismiss.invoke(suggestion)
        }
    )
}
