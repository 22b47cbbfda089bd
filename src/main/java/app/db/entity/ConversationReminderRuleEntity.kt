/*
 * Room table with at most one reminder rule per conversation, enforced by the unique index on
 * package, account and conversationKey; conversationId and autoKeyword may be null, titleSnapshot
 * may not.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "ConversationReminderRule_db",
    indices = [
        Index(value = ["packageName", "accountKey", "conversationKey"], unique = true),
    ],
)
data class ConversationReminderRuleEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val packageName: String,
    val accountKey: String,
    val conversationKey: String,
    val conversationId: String?,
    val titleSnapshot: String,
    val autoKeyword: String?,
    val createdAt: Long,
    val updatedAt: Long,
)
