package app.conversation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.notify.model.ConversationUiModel
import app.reminder.store.ReminderType

/**
 * 会话行及其长按菜单：isSelected 时展开菜单。onAction1 关闭菜单，onAction2..6 依次为
 * 取消特别提醒、设为特别提醒、取消置顶、置顶、删除会话（见 ConversationMenuContent）。
 */
@Composable
internal fun ConversationItem(
    conversation: ConversationUiModel,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    isSelected: Boolean,
    onAction1: () -> Unit,
    onAction2: () -> Unit,
    onAction3: () -> Unit,
    onAction4: () -> Unit,
    onAction5: () -> Unit,
    onAction6: () -> Unit,
) {
    Box {
        ConversationRowContent(onLongClick, onClick, conversation)()
        DropdownMenu(expanded = isSelected, onDismissRequest = onAction1) {
            with(ConversationMenuContent(conversation, onAction2, 0, onAction3, onAction4, onAction5, onAction6)) { invoke() }
        }
    }
}

/** 特别提醒弹窗中的一行：标题、说明与开关，点整行即切换。 */
@Composable
internal fun ReminderOptionItem(
    title: String,
    subtitle: String,
    checked: Boolean,
    onChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = NegateBooleanAction(onChange, checked)).padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

/** 特别提醒弹窗：选择关键词提醒和/或闪光灯提醒，确定后交给 onConfirm。 */
@Composable
internal fun SpecialReminderDialog(
    onConfirm: (Set<ReminderType>) -> Unit,
    onDismiss: () -> Unit,
) {
    val keyword = remember { mutableStateOf(false) }
    val flashlight = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = ReminderDialogSingletons.titleLambda,
        text = {
            Column {
                ToggleRowContent("关键词提醒", "该会话来消息时响铃提醒", keyword.value) { keyword.value = it }()
                ToggleRowContent("闪光灯提醒", "该会话来消息时闪光灯闪烁", flashlight.value) { flashlight.value = it }()
            }
        },
        confirmButton = {
            TextButton(onClick = ReminderSetCollector(onConfirm, keyword, flashlight), content = ReminderDialogSingletons.confirmButtonLambda)
        },
        dismissButton = { TextButton(onClick = onDismiss, content = ReminderDialogSingletons.cancelButtonLambda) },
    )
}
