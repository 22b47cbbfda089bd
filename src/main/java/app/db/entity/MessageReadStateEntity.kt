/*
 * Stores the reading progress of each conversation as one Room row, holding the last read message
 * id and/or a special id plus an update time. The unique index over packageName, accountKey and
 * conversationKey allows at most one row for each such trio, so saving progress for a known
 * conversation has to update or replace its row.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room实体：消息阅读状态表（MessageReadState_db）
 * 
 * 用于记录每个会话的阅读进度。
 * - 按 (packageName, accountKey, conversationKey) 唯一索引
 * - 保存最后阅读的消息ID或特殊消息ID
 */
@Entity(
    tableName = "MessageReadState_db",
    indices = [Index(value = ["packageName", "accountKey", "conversationKey"], unique = true)]
)
data class MessageReadStateEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "packageName")
    val packageName: String,

    @ColumnInfo(name = "accountKey")
    val accountKey: String,

    @ColumnInfo(name = "conversationKey")
    val conversationKey: String,

    @ColumnInfo(name = "conversationId")
    val conversationId: String?,

    @ColumnInfo(name = "lastReadMessageId")
    val lastReadMessageId: Long?,

    @ColumnInfo(name = "lastReadSpecialId")
    val lastReadSpecialId: Long?,

    @ColumnInfo(name = "updatedAt")
    val updatedAt: Long
)
