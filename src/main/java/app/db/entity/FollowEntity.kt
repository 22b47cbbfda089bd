/*
 * Room table whose packageName plus accountKey index is not unique, so one account may hold many
 * keyWord and userId rows.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "follow_db",
    indices = [
        Index(value = ["packageName", "accountKey"]),
    ],
)
data class FollowEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val packageName: String,
    val accountKey: String,
    val keyWord: String,
    val userId: String,
)
