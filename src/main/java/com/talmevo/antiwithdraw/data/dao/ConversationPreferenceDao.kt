/*
 * Reads, replaces and deletes per-conversation preference rows addressed by package, account and
 * conversation key, and counts pinned conversations of one account.
 */
package com.talmevo.antiwithdraw.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.ConversationPreferenceEntity

@Dao
interface ConversationPreferenceDao {
    /**
     * Returns the row that matches all three keys, or null when no such row exists.
     */
    @Query("SELECT * FROM ConversationPreference_db WHERE packageName = :packageName AND accountKey = :accountKey AND conversationKey = :conversationKey LIMIT 1")
    suspend fun getByKey(
        packageName: String,
        accountKey: String,
        conversationKey: String
    ): ConversationPreferenceEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ConversationPreferenceEntity): Long

    /**
     * Deletes only the row that matches all three keys, so other conversations of the same account
     * keep their preferences; if no row matches, nothing changes.
     */
    @Query("DELETE FROM ConversationPreference_db WHERE packageName = :packageName AND accountKey = :accountKey AND conversationKey = :conversationKey")
    suspend fun delete(packageName: String, accountKey: String, conversationKey: String)
    @Query("DELETE FROM ConversationPreference_db WHERE packageName = :packageName")
    suspend fun deleteByPackageName(packageName: String)
    @Query("SELECT EXISTS(SELECT 1 FROM ConversationPreference_db WHERE packageName = :packageName LIMIT 1)")
    suspend fun existsByPackageName(packageName: String): Boolean

    /**
     * Counts rows with isPinned = 1 across every conversation of one account and returns 0 when
     * none are pinned.
     */
    @Query("SELECT COUNT(*) FROM ConversationPreference_db WHERE packageName = :packageName AND accountKey = :accountKey AND isPinned = 1")
    suspend fun countPinned(packageName: String, accountKey: String): Int
}
