package app.conversation.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 会话长按菜单各项的文字（ConversationMenuContent 读取）。
 */
internal object FlashlightConfigArgs {
    val specialReminderItemText: @Composable () -> Unit = { Text("取消特别提醒") }
    val noSpecialReminderItemText: @Composable () -> Unit = { Text("设为特别提醒") }
    val pinnedItemText: @Composable () -> Unit = { Text("取消置顶") }
    val unpinnedItemText: @Composable () -> Unit = { Text("置顶") }
    val lastItemText: @Composable () -> Unit = { Text("删除会话") }
}
