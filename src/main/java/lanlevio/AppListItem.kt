package lanlevio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.addapp.AddAppItemUiModel

/**
 * 应用列表的一行：名称与包名、启用开关；可修改的自定义应用另有“编辑 / 删除”菜单。
 * 开关与菜单只对 canModify 的应用可用（后台配置的应用不可切换、编辑或删除）。
 *
 * @param onToggle 开关回调（包名，新的启用状态）
 * @param onSelect 打开编辑弹窗
 * @param onEdit 选中该应用以删除
 */
@Composable
fun AppListItem(
    app: AddAppItemUiModel,
    onToggle: (String, Boolean) -> Unit,
    onSelect: (AddAppItemUiModel) -> Unit,
    onEdit: (AddAppItemUiModel) -> Unit,
) {
    val menuExpanded = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(app.displayName, style = MaterialTheme.typography.bodyLarge)
            Text(app.packageName, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Switch(checked = app.isEnabled, onCheckedChange = ToggleSuggestionAction(onToggle, app), enabled = app.canModify)
        if (app.canModify) {
            Box {
                IconButton(onClick = { menuExpanded.value = true }) {
                    Icon(Icons.Default.MoreVert, contentDescription = "更多操作")
                }
                DropdownMenu(expanded = menuExpanded.value, onDismissRequest = ClearStateAction(menuExpanded)) {
                    SuggestionMenuContent(menuExpanded, onSelect, app, onEdit)
                }
            }
        }
    }
}
