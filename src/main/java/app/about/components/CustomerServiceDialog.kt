package app.about.components

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * 联系客服弹窗：说明如何联系官方客服，确认或点击外部即关闭。
 */
@Composable
fun CustomerServiceDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("我知道了")
            }
        },
        title = {
            Text(text = "联系客服", style = MaterialTheme.typography.titleMedium)
        },
        text = {
            Text(
                text = "请在「关于我们 - 意见反馈」中留言联系官方客服，并附上截图或链接与账号信息，客服核验后会尽快处理。",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
    )
}
