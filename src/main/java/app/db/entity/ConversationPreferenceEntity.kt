/*
 * Room table of per-conversation pin state; the unique index on package, account and
 * conversationKey allows at most one row per conversation, while conversationId and pinnedAt may
 * be null.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ConversationPreference_db",
    indices = [
        Index(value = ["packageName", "accountKey", "conversationKey"], unique = true),
    ],
)
data class ConversationPreferenceEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val packageName: String,
    val accountKey: String,
    val conversationKey: String,
    val conversationId: String?,
    val isPinned: Boolean,
    val pinnedAt: Long?,
    val updatedAt: Long,
)
