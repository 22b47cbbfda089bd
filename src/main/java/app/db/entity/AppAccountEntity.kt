/*
 * Room table holding one row per package account; the unique index on packageName plus accountKey
 * rejects a second row for the same pair.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "app_account_db",
    indices = [
        Index(value = ["packageName", "accountKey"], unique = true),
    ],
)
data class AppAccountEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val packageName: String,
    val accountKey: String,
    val displayName: String,
    val avatar: String?,
    val lastSeen: Long?,
    val createdAt: Long?,
)
