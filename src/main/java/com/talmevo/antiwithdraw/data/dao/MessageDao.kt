/*
 * Stores captured messages and serves the views built on them: full-text search, per-conversation
 * lists and pages, conversation summaries and unread counts of withdrawn messages. A message is
 * unread when isAntiWithdraw is set and its id is above the conversation's lastReadSpecialId in
 * MessageReadState_db. Read state and pin state are joined by mapping a null conversationId to a
 * fixed sentinel key, so rows written for such a conversation must use that same key.
 */
package com.talmevo.antiwithdraw.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RewriteQueriesToDropUnusedColumns
import app.conversation.model.ConversationAggregate
import app.conversation.model.MessageSearchResult
import app.db.entity.MessageEntity
import kotlinx.coroutines.flow.Flow

/**
 * Room rewrites each query to drop selected columns that the return type does not use.
 */
@Dao
@RewriteQueriesToDropUnusedColumns
interface MessageDao {
    /**
     * Returns the inserted row id. A row that clashes on a key is replaced instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: MessageEntity): Long

    /**
     * The FTS rowid is joined to Message_db.id before filtering. A null packageName or accountKey
     * turns that filter off, so passing both null searches every app. The query string goes
     * straight to MATCH, so FTS syntax in it takes effect. With limit 20 and offset 40, the query
     * returns the third page of 20 results, newest saveTime first.
     */
    @Query(
        """
        SELECT
            m.id AS id,
            m.packageName AS packageName,
            m.accountKey AS accountKey,
            m.conversationId AS conversationId,
            m.isGroup AS isGroup,
            m.sender AS sender,
            m.content AS content,
            m.saveTime AS saveTime,
            m.receiveTime AS receiveTime,
            m.followName AS followName
        FROM MessageSearchFts_db
        JOIN Message_db AS m ON MessageSearchFts_db.rowid = m.id
        WHERE MessageSearchFts_db MATCH :query
          AND (:packageName IS NULL OR m.packageName = :packageName)
          AND (:accountKey IS NULL OR m.accountKey = :accountKey)
        ORDER BY m.saveTime DESC
        LIMIT :limit OFFSET :offset
        """
    )
    suspend fun searchMessages(
        query: String,
        packageName: String?,
        accountKey: String?,
        limit: Int,
        offset: Int
    ): List<MessageSearchResult>

    /**
     * In SQL, conversationId = :conversationId is never true when either side is NULL. The IS NULL
     * pair is therefore needed to match messages that have no conversation. The Flow emits newest
     * first.
     */
    @Query("SELECT * FROM Message_db WHERE packageName = :packageName AND accountKey = :accountKey AND ((conversationId IS NULL AND :conversationId IS NULL) OR conversationId = :conversationId) ORDER BY saveTime DESC")
    fun getConversationMessages(
        packageName: String,
        accountKey: String,
        conversationId: String?
    ): Flow<List<MessageEntity>>

    /**
     * conversation_metrics groups one account's messages by conversationId, with NULL forming its
     * own group. It totals all messages, withdrawn messages and unread withdrawn messages; the
     * read mark defaults to 0, so every withdrawn message counts as unread when there is no read
     * state. latest_message takes the message at the newest saveTime and breaks ties with the
     * highest id: two messages at saveTime 500 with ids 7 and 9 yield id 9. The final LEFT JOIN
     * keeps every group, and COALESCE turns a missing sensitive flag into 0.
     */
    @Query(
        """
        WITH conversation_metrics AS (
            SELECT
                m.packageName AS packageName,
                m.accountKey AS accountKey,
                m.conversationId AS conversationId,
                MAX(m.saveTime) AS latestSaveTime,
                COUNT(*) AS messageCount,
                SUM(CASE WHEN m.isAntiWithdraw = 1 THEN 1 ELSE 0 END) AS withdrawCount,
                SUM(
                    CASE
                        WHEN m.isAntiWithdraw = 1 AND m.id > COALESCE(rs.lastReadSpecialId, 0) THEN 1
                        ELSE 0
                    END
                ) AS unreadWithdrawCount,
                MAX(COALESCE(pref.isPinned, 0)) AS isPinned,
                MAX(pref.pinnedAt) AS pinnedAt
            FROM Message_db AS m
            LEFT JOIN MessageReadState_db AS rs
                ON rs.packageName = m.packageName
               AND rs.accountKey = m.accountKey
               AND rs.conversationKey = CASE WHEN m.conversationId IS NULL THEN '__anti_conversation_null__' ELSE m.conversationId END
            LEFT JOIN ConversationPreference_db AS pref
                ON pref.packageName = m.packageName
               AND pref.accountKey = m.accountKey
               AND pref.conversationKey = CASE WHEN m.conversationId IS NULL THEN '__anti_conversation_null__' ELSE m.conversationId END
            WHERE m.packageName = :packageName AND m.accountKey = :accountKey
            GROUP BY m.packageName, m.accountKey, m.conversationId
        ),
        latest_message AS (
            SELECT
                cm.packageName AS packageName,
                cm.accountKey AS accountKey,
                cm.conversationId AS conversationId,
                lm.content AS latestContent,
                lm.sender AS latestSender,
                COALESCE(lm.isGroup, 0) AS latestIsGroup,
                COALESCE(lm.isSensitiveBlocked, 0) AS latestIsSensitiveBlocked
            FROM conversation_metrics AS cm
            JOIN Message_db AS lm
                ON lm.packageName = cm.packageName
               AND lm.accountKey = cm.accountKey
               AND (
                    (lm.conversationId IS NULL AND cm.conversationId IS NULL)
                    OR lm.conversationId = cm.conversationId
               )
               AND lm.saveTime = cm.latestSaveTime
               AND lm.id = (
                    SELECT MAX(innerLm.id)
                    FROM Message_db AS innerLm
                    WHERE innerLm.packageName = cm.packageName
                      AND innerLm.accountKey = cm.accountKey
                      AND (
                           (innerLm.conversationId IS NULL AND cm.conversationId IS NULL)
                           OR innerLm.conversationId = cm.conversationId
                      )
                      AND innerLm.saveTime = cm.latestSaveTime
               )
        )
        SELECT
            cm.conversationId AS conversationId,
            cm.latestSaveTime AS latestSaveTime,
            latest_message.latestContent AS latestContent,
            latest_message.latestSender AS latestSender,
            latest_message.latestIsGroup AS latestIsGroup,
            cm.messageCount AS messageCount,
            cm.withdrawCount AS withdrawCount,
            cm.unreadWithdrawCount AS unreadWithdrawCount,
            cm.isPinned AS isPinned,
            cm.pinnedAt AS pinnedAt,
            COALESCE(latest_message.latestIsSensitiveBlocked, 0) AS latestIsSensitiveBlocked
        FROM conversation_metrics AS cm
        LEFT JOIN latest_message
            ON latest_message.packageName = cm.packageName
           AND latest_message.accountKey = cm.accountKey
           AND (
                (latest_message.conversationId IS NULL AND cm.conversationId IS NULL)
                OR latest_message.conversationId = cm.conversationId
           )
        ORDER BY cm.latestSaveTime DESC
        """
    )
    /**
     * MAX collapses the joined preference values into one per group, and isPinned is 0 when no
     * preference row exists. Rows are sorted by latest activity only, not by pin state.
     */
    fun getConversationSummaries(packageName: String, accountKey: String): Flow<List<ConversationAggregate>>

    /**
     * Deletes only the listed ids; ids without a row are ignored.
     */
    @Query("DELETE FROM Message_db WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)

    /**
     * Uses the same null-safe match, so a null conversationId deletes only the messages without a
     * conversation, not the whole account.
     */
    @Query("DELETE FROM Message_db WHERE packageName = :packageName AND accountKey = :accountKey AND ((conversationId IS NULL AND :conversationId IS NULL) OR conversationId = :conversationId)")
    suspend fun deleteConversationMessages(packageName: String, accountKey: String, conversationId: String?)
    /**
     * Clears messages for every account of the package.
     */
    @Query("DELETE FROM Message_db WHERE packageName = :packageName")
    suspend fun deleteByPackageName(packageName: String)
    @Query("SELECT EXISTS(SELECT 1 FROM Message_db WHERE packageName = :packageName LIMIT 1)")
    suspend fun existsByPackageName(packageName: String): Boolean

    /**
     * Returns a page in the same order as getConversationMessages: with limit 50 and offset 100,
     * it returns rows 101 to 150, newest first. SQL fixes no order among rows that share a
     * saveTime.
     */
    @Query("SELECT * FROM Message_db WHERE packageName = :packageName AND accountKey = :accountKey AND ((conversationId IS NULL AND :conversationId IS NULL) OR conversationId = :conversationId) ORDER BY saveTime DESC LIMIT :limit OFFSET :offset")
    suspend fun getConversationMessagesPage(
        packageName: String,
        accountKey: String,
        conversationId: String?,
        limit: Int,
        offset: Int
    ): List<MessageEntity>

    /**
     * Returns the newest message of the conversation, or null when the conversation has none. Ties
     * on saveTime are not broken by id here.
     */
    @Query("SELECT * FROM Message_db WHERE packageName = :packageName AND accountKey = :accountKey AND ((conversationId IS NULL AND :conversationId IS NULL) OR conversationId = :conversationId) ORDER BY saveTime DESC LIMIT 1")
    suspend fun getLatestMessage(packageName: String, accountKey: String, conversationId: String?): MessageEntity?

    @Query("UPDATE Message_db SET isAntiWithdraw = :isAntiWithdraw WHERE id = :id")
    suspend fun updateAntiWithdraw(id: Long, isAntiWithdraw: Boolean)

    /**
     * Applies, across the whole account, the same unread-withdrawn rule that
     * getConversationSummaries uses per conversation. With a read mark of 40 and withdrawn ids 38,
     * 41 and 45, the count is 2. The outer COALESCE returns 0 when nothing matches.
     */
    @Query(
        """
        SELECT COALESCE(SUM(
            CASE
                WHEN m.isAntiWithdraw = 1 AND m.id > COALESCE(rs.lastReadSpecialId, 0) THEN 1
                ELSE 0
            END
        ), 0)
        FROM Message_db AS m
        LEFT JOIN MessageReadState_db AS rs
            ON rs.packageName = m.packageName
           AND rs.accountKey = m.accountKey
           AND rs.conversationKey = CASE WHEN m.conversationId IS NULL THEN '__anti_conversation_null__' ELSE m.conversationId END
        WHERE m.packageName = :packageName AND m.accountKey = :accountKey
        """
    )
    suspend fun countUnreadWithdraws(packageName: String, accountKey: String): Long
}
