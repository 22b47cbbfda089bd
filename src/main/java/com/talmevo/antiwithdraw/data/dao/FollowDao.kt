/*
 * Deletes follow rows, either one given entity matched by its primary key or every row of a
 * package, and checks whether a package has any rows.
 */
package com.talmevo.antiwithdraw.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import app.db.entity.FollowEntity

@Dao
interface FollowDao {
    @Delete
    suspend fun delete(entity: FollowEntity)
    @Query("DELETE FROM follow_db WHERE packageName = :packageName")
    suspend fun deleteByPackageName(packageName: String)
    @Query("SELECT EXISTS(SELECT 1 FROM follow_db WHERE packageName = :packageName LIMIT 1)")
    suspend fun existsByPackageName(packageName: String): Boolean
}
