/*
 * Writes a conversation preference entity into its table as an insert-or-replace row. Room
 * compiles the SQL from createQuery once and calls bind for each entity before executing it.
 * Nullable string fields and pinnedAt are bound as SQL NULL when absent, and the boolean pinned
 * flag is stored as an integer.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.ConversationPreferenceEntity;

public final class ConversationPreferenceInsertAdapter extends EntityInsertionAdapter<ConversationPreferenceEntity> {
    public ConversationPreferenceInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) lets an id of 0 be auto-generated
        return "INSERT OR REPLACE INTO `ConversationPreference_db` (`id`,`packageName`,`accountKey`,`conversationKey`,`conversationId`,`isPinned`,`pinnedAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, ConversationPreferenceEntity entity) {
        // Positions 1 to 8 follow the column list in createQuery, so changing the order on one
        // side alone would write values into the wrong columns.
        statement.bindLong(1, entity.getId());
        if (entity.getPackageName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getPackageName());
        }
        if (entity.getAccountKey() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getAccountKey());
        }
        if (entity.getConversationKey() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getConversationKey());
        }
        if (entity.getConversationId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getConversationId());
        }
        // Stored as 1 or 0. The DAO's isPinned = 1 filter and its != 0 read both depend on this
        // encoding.
        final int _tmp = entity.isPinned() ? 1 : 0;
        statement.bindLong(6, _tmp);
        if (entity.getPinnedAt() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, entity.getPinnedAt());
        }
        statement.bindLong(8, entity.getUpdatedAt());
    }
}
