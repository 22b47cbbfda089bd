/*
 * Keeps the tracked apps with an isDeleted flag, an enabled state and a manual sortOrder. The
 * active list is a Flow ordered for display, while the other calls read or change single rows by
 * packageName.
 */
package com.talmevo.antiwithdraw.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.TrackedAppEntity
import kotlinx.coroutines.flow.Flow

/**
 * Rows with a null sortOrder sort after every ordered row. For example, sortOrder values 2, null
 * and 1 come out as 1, 2, null.
 */
@Dao
interface TrackedAppDao {
    /**
     * 获取所有已添加且未删除的应用列表
     * 按优先级排序：优先级数值越小越靠前，优先级相同按添加时间
     */
    @Query("SELECT * FROM tracked_app_db WHERE isDeleted = 0 ORDER BY CASE WHEN sortOrder IS NULL THEN 1 ELSE 0 END, sortOrder ASC, createdAt ASC")
    fun getActiveApps(): Flow<List<TrackedAppEntity>>

    /**
     * 获取所有应用（包括已软删除的）
     */
    @Query("SELECT * FROM tracked_app_db")
    suspend fun getAll(): List<TrackedAppEntity>

    /**
     * 根据包名查询应用信息
     */
    @Query("SELECT * FROM tracked_app_db WHERE packageName = :packageName LIMIT 1")
    suspend fun getByPackageName(packageName: String): TrackedAppEntity?


    /**
     * 插入或更新应用
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(app: TrackedAppEntity): Long


    /**
     * 更新应用启用状态
     */
    @Query("UPDATE tracked_app_db SET isEnabled = :isEnabled, updatedAt = :updatedAt WHERE packageName = :packageName")
    suspend fun updateEnabled(packageName: String, isEnabled: Boolean, updatedAt: Long)
    /**
     * Removes the row itself, unlike rows flagged isDeleted, which stay in the table.
     */
    @Query("DELETE FROM tracked_app_db WHERE packageName = :packageName")
    suspend fun deleteByPackageName(packageName: String)

    /**
     * getMaxSortOrder skips rows flagged isDeleted and returns null when no active row has a
     * sortOrder, so code appending an app must handle null.
     */
    @Query("UPDATE tracked_app_db SET sortOrder = :sortOrder, updatedAt = :updatedAt WHERE packageName = :packageName")
    suspend fun updateSortOrder(packageName: String, sortOrder: Int, updatedAt: Long)
    /**
     * 获取当前最大优先级值
     */
    @Query("SELECT MAX(sortOrder) FROM tracked_app_db WHERE isDeleted = 0")
    suspend fun getMaxSortOrder(): Int?


}
