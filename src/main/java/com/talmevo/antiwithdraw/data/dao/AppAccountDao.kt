/*
 * Removes and checks for rows of one package in app_account_db; both calls match on packageName
 * alone, across every account.
 */
package com.talmevo.antiwithdraw.data.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface AppAccountDao {
    @Query("DELETE FROM app_account_db WHERE packageName = :packageName")
    suspend fun deleteByPackageName(packageName: String)
    @Query("SELECT EXISTS(SELECT 1 FROM app_account_db WHERE packageName = :packageName LIMIT 1)")
    suspend fun existsByPackageName(packageName: String): Boolean
}
