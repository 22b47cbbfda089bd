/*
 * Stores reminder rules per conversation. The list reads return Flows that emit again when the
 * table changes, and the single-rule calls look up, replace or delete the rule for a package,
 * account and conversation key.
 */
package com.talmevo.antiwithdraw.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.ConversationReminderRuleEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ConversationReminderRuleDao {
    /**
     * Emits every rule of one account. Unlike getRule, it is not narrowed to one conversation.
     */
    @Query("SELECT * FROM ConversationReminderRule_db WHERE packageName = :packageName AND accountKey = :accountKey")
    fun getRules(packageName: String, accountKey: String): Flow<List<ConversationReminderRuleEntity>>

    @Query("SELECT * FROM ConversationReminderRule_db")
    fun getAllRules(): Flow<List<ConversationReminderRuleEntity>>

    /**
     * Returns the rule for one conversation key, or null. An insert with REPLACE overwrites a row
     * that clashes on a key instead of failing.
     */
    @Query("SELECT * FROM ConversationReminderRule_db WHERE packageName = :packageName AND accountKey = :accountKey AND conversationKey = :conversationKey LIMIT 1")
    suspend fun getRule(packageName: String, accountKey: String, conversationKey: String): ConversationReminderRuleEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(rule: ConversationReminderRuleEntity)

    @Query("DELETE FROM ConversationReminderRule_db WHERE packageName = :packageName AND accountKey = :accountKey AND conversationKey = :conversationKey")
    suspend fun delete(packageName: String, accountKey: String, conversationKey: String)
}
