/*
 * Binds a ConversationReminderRuleEntity into Room's INSERT OR REPLACE statement for
 * ConversationReminderRule_db. bind fills the nine placeholders in createQuery's column order and
 * binds SQL NULL for each null text field. The id goes through nullif, so 0 reaches the table as
 * NULL.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.ConversationReminderRuleEntity;

public final class ConversationReminderRuleInsertionAdapter extends EntityInsertionAdapter {
    public ConversationReminderRuleInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        // An object that is not a ConversationReminderRuleEntity fails here with a
        // ClassCastException.
        ConversationReminderRuleEntity value = (ConversationReminderRuleEntity) o;
        // Placeholder 1 is the id that nullif wraps in the SQL below.
        statement.bindLong(1, value.getId());
        if (value.getPackageName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getPackageName());
        }
        if (value.getAccountKey() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getAccountKey());
        }
        if (value.getConversationKey() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getConversationKey());
        }
        if (value.getConversationId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getConversationId());
        }
        if (value.getTitleSnapshot() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, value.getTitleSnapshot());
        }
        if (value.getAutoKeyword() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value.getAutoKeyword());
        }
        // The timestamps are primitive longs, so they are bound directly without a null check.
        statement.bindLong(8, value.getCreatedAt());
        statement.bindLong(9, value.getUpdatedAt());
    }

    @Override
    public final String createQuery() {
        // OR REPLACE removes any row that clashes on a key or unique constraint before writing.
        // For example, id 5 overwrites row 5, while id 0 becomes NULL through nullif.
        return "INSERT OR REPLACE INTO `ConversationReminderRule_db` (`id`,`packageName`,`accountKey`,`conversationKey`,`conversationId`,`titleSnapshot`,`autoKeyword`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }
}
