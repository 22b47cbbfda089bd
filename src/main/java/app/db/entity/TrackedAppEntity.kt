/*
 * Stores one configuration row per tracked app in a Room table, with a unique index allowing at
 * most one row per packageName. The secondary constructor builds a new row for insertion: it sets
 * id to 0 so Room assigns one on insert, and fixes isDeleted to false. Every other value,
 * including the nullable timestamps, comes from the caller. Because of the unique index, inserting
 * a second row for a package already in the table collides with the existing row.
 */
package app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Room实体：被跟踪应用配置表
 *
 * 用于持久化存储被跟踪应用的配置信息。
 */
@Entity(
    tableName = "tracked_app_db",
    indices = [Index(value = ["packageName"], unique = true)]
)
/**
 * Room stores the Boolean flags isEnabled, isDeleted and vipOnly as integer columns. sortOrder,
 * presetVersion, createdAt and updatedAt are nullable and have no defaults, so callers must pass
 * them explicitly, even when the value is null. isDeleted is stored as its own column, separate
 * from isEnabled.
 */
data class TrackedAppEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,

    @ColumnInfo(name = "packageName")
    val packageName: String,

    @ColumnInfo(name = "sourceType")
    val sourceType: String,

    @ColumnInfo(name = "displayName")
    val displayName: String?,

    @ColumnInfo(name = "isEnabled")
    val isEnabled: Boolean,

    @ColumnInfo(name = "isDeleted")
    val isDeleted: Boolean,

    @ColumnInfo(name = "sortOrder")
    val sortOrder: Int?,

    @ColumnInfo(name = "extraConfig")
    val extraConfig: String?,

    @ColumnInfo(name = "presetVersion")
    val presetVersion: Int?,

    @ColumnInfo(name = "vipOnly")
    val vipOnly: Boolean,

    @ColumnInfo(name = "lastAccountKey")
    val lastAccountKey: String?,

    @ColumnInfo(name = "createdAt")
    val createdAt: Long?,

    @ColumnInfo(name = "updatedAt")
    val updatedAt: Long?
) {
    /**
     * 便捷构造函数：不包含 id 字段，isDeleted 固定为 false
     */
    constructor(
        packageName: String,
        sourceType: String,
        displayName: String?,
        isEnabled: Boolean,
        sortOrder: Int?,
        extraConfig: String?,
        presetVersion: Int?,
        vipOnly: Boolean,
        lastAccountKey: String?,
        createdAt: Long?,
        updatedAt: Long?
    ) : this(
        id = 0L,
        packageName = packageName,
        sourceType = sourceType,
        displayName = displayName,
        isEnabled = isEnabled,
        isDeleted = false,
        sortOrder = sortOrder,
        extraConfig = extraConfig,
        presetVersion = presetVersion,
        vipOnly = vipOnly,
        lastAccountKey = lastAccountKey,
        createdAt = createdAt,
        updatedAt = updatedAt
    )
}
