package app.conversation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * 会话行的头像：圆形底色上显示名称的首字（ConversationUiModel.avatarText）。
 */
@Composable
internal fun ConversationAvatar(text: String) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            maxLines = 1,
            overflow = TextOverflow.Clip,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/** 标题前的小标签。 */
@Composable
private fun ConversationTag(label: String, color: Color) {
    Text(
        text = label,
        color = color,
        style = MaterialTheme.typography.labelSmall,
        modifier = Modifier
            .background(color.copy(alpha = 0.12f), RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp, vertical = 1.dp)
    )
}

@Composable
internal fun PinnedTag() = ConversationTag("置顶", MaterialTheme.colorScheme.primary)

@Composable
internal fun GroupTag() = ConversationTag("群聊", MaterialTheme.colorScheme.tertiary)

@Composable
internal fun SpecialReminderTag() = ConversationTag("特别提醒", MaterialTheme.colorScheme.secondary)

@Composable
internal fun SensitiveBlockedTag() = ConversationTag("内容隐藏", MaterialTheme.colorScheme.outline)

/** 撤回消息数的角标，count 大于 0 时才由调用方显示。 */
@Composable
internal fun WithdrawBadge(count: Int) = ConversationTag("撤回 $count", MaterialTheme.colorScheme.error)
