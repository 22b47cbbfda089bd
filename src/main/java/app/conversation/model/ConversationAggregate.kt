/*
 * Holds one row of a Room query that summarises a conversation: its latest message and sender,
 * message and withdraw counts, pin state and sensitive-block flag. Each @ColumnInfo name must
 * match a column alias in the query that fills it.
 */
package app.conversation.model

import androidx.room.ColumnInfo

data class ConversationAggregate(
    @ColumnInfo(name = "conversationId") val conversationId:String?,
    @ColumnInfo(name = "latestSaveTime") val latestSaveTime:Long,
    @ColumnInfo(name = "latestContent") val latestContent:String?,
    @ColumnInfo(name = "latestSender") val latestSender:String?,
    @ColumnInfo(name = "latestIsGroup") val latestIsGroup:Boolean,
    @ColumnInfo(name = "messageCount") val messageCount:Long,
    @ColumnInfo(name = "withdrawCount") val withdrawCount:Long,
    @ColumnInfo(name = "unreadWithdrawCount") val unreadWithdrawCount:Long,
    @ColumnInfo(name = "isPinned") val isPinned:Boolean,
    @ColumnInfo(name = "pinnedAt") val pinnedAt:Long?,
    @ColumnInfo(name = "latestIsSensitiveBlocked") val latestIsSensitiveBlocked:Boolean
)
