/*
 * Keeps one read mark per package, account and conversation key. MessageDao compares
 * lastReadSpecialId against message ids, so storing a higher mark turns withdrawn messages up to
 * that id into read ones.
 */
package com.talmevo.antiwithdraw.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.MessageReadStateEntity

@Dao
interface MessageReadStateDao {
    @Query("SELECT * FROM MessageReadState_db WHERE packageName = :packageName AND accountKey = :accountKey AND conversationKey = :conversationKey LIMIT 1")
    suspend fun getByKey(
        packageName: String,
        accountKey: String,
        conversationKey: String
    ): MessageReadStateEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: MessageReadStateEntity): Long

    /**
     * Without a row, those queries use 0 as the mark, so every withdrawn message of the
     * conversation counts as unread again.
     */
    @Query("DELETE FROM MessageReadState_db WHERE packageName = :packageName AND accountKey = :accountKey AND conversationKey = :conversationKey")
    suspend fun deleteByKey(packageName: String, accountKey: String, conversationKey: String)
    @Query("DELETE FROM MessageReadState_db WHERE packageName = :packageName")
    suspend fun deleteByPackageName(packageName: String)
    @Query("SELECT EXISTS(SELECT 1 FROM MessageReadState_db WHERE packageName = :packageName LIMIT 1)")
    suspend fun existsByPackageName(packageName: String): Boolean
}
