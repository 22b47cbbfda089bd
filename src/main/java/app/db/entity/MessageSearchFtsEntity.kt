/*
 * Declares an FTS4 search table backed by MessageEntity, tokenized with unicode61.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Fts4

@Fts4(contentEntity = MessageEntity::class, tokenizer = "unicode61")
@Entity(tableName = "MessageSearchFts_db")
class MessageSearchFtsEntity
