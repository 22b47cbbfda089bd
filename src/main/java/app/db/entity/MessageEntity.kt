/*
 * Room table of stored messages, each tagged with package, account and an optional conversationId.
 * Its four indices serve lookups by account, by account ordered on saveTime, and by conversation
 * ordered on saveTime.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "Message_db",
    indices = [
        Index(value = ["packageName", "accountKey"]),
        Index(value = ["accountKey", "saveTime"]),
        Index(value = ["accountKey", "conversationId", "saveTime"]),
        Index(value = ["packageName", "accountKey", "conversationId", "saveTime"]),
    ],
)
data class MessageEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id") val id: Long,
    @ColumnInfo(name = "packageName") val packageName: String,
    @ColumnInfo(name = "accountKey") val accountKey: String,
    @ColumnInfo(name = "sender") val sender: String?,
    @ColumnInfo(name = "conversationId") val conversationId: String?,
    @ColumnInfo(name = "isGroup") val isGroup: Boolean,
    @ColumnInfo(name = "content") val content: String?,
    @ColumnInfo(name = "receiveTime") val receiveTime: String?,
    @ColumnInfo(name = "saveTime") val saveTime: Long,
    @ColumnInfo(name = "isAntiWithdraw") val isAntiWithdraw: Boolean,
    @ColumnInfo(name = "isFollow") val isFollow: Boolean,
    @ColumnInfo(name = "followName") val followName: String?,
    @ColumnInfo(name = "isSensitiveBlocked", defaultValue = "0") val isSensitiveBlocked: Boolean,
)
