/*
 * Draws one conversation row with the avatar on the left, a middle column and the time text on the
 * right. The middle column holds status tags and the title above an optional withdraw badge and
 * the subtitle. The whole row responds to tap and long press through the two callbacks the object
 * holds. Tags and the badge appear only when the matching conversation flags or count call for
 * them.
 */
package app.conversation.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.notify.model.ConversationUiModel

class ConversationRowContent(
    val onLongClick: () -> Unit,
    val onClick: () -> Unit,
    val conversation: ConversationUiModel,
) : @Composable () -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun invoke() {
        // Clickable is applied before padding, so the padded area is part of the touch target and
        // the press feedback covers the full row width.
        val modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 16.dp, vertical = 12.dp)
        // CenterVertically lines up the avatar, the text column and the time on the row's middle
        // when their heights differ.
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            ConversationAvatar(conversation.avatarText)
            Spacer(Modifier.size(12.dp))
            // weight(1f) gives the text column all the width left after the avatar and time, so a
            // long title is ellipsized instead of pushing the time off screen.
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Tags appear in a fixed order (pinned, group, special reminder, sensitive
                    // blocked), and each is followed by a 6 dp gap before the next element.
                    if (conversation.isPinned) {
                        PinnedTag()
                        Spacer(Modifier.size(6.dp))
                    }
                    if (conversation.isGroup) {
                        GroupTag()
                        Spacer(Modifier.size(6.dp))
                    }
                    if (conversation.hasSpecialReminder) {
                        SpecialReminderTag()
                        Spacer(Modifier.size(6.dp))
                    }
                    if (conversation.isSensitiveBlocked) {
                        SensitiveBlockedTag()
                        Spacer(Modifier.size(6.dp))
                    }
                    Text(
                        text = conversation.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
                Spacer(Modifier.height(6.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The badge shows only for a positive count; a count of zero or below hides it
                    // and its spacer.
                    if (conversation.withdrawCount > 0) {
                        WithdrawBadge(conversation.withdrawCount)
                        Spacer(Modifier.size(6.dp))
                    }
                    // Sensitive blocked rows show the summary in italic with a faded color.
                    val subtitleStyle = if (conversation.isSensitiveBlocked) {
                        MaterialTheme.typography.bodyMedium.copy(fontStyle = FontStyle.Italic)
                    } else {
                        MaterialTheme.typography.bodyMedium
                    }
                    val subtitleColor = if (conversation.isSensitiveBlocked) {
                        MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    }
                    Text(
                        text = conversation.subtitle,
                        color = subtitleColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = subtitleStyle
                    )
                }
            }
            Spacer(Modifier.size(12.dp))
            // The fixed 12 dp spacer before the time keeps it apart from the weighted column even
            // when the title fills all its space.
            Text(
                text = conversation.timeText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
