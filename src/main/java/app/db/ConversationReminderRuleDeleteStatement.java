/*
 * Supplies the reusable SQL that deletes reminder rules whose package name, account key and
 * conversation key equal the three bound values, bound in that order.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConversationReminderRuleDeleteStatement extends SharedSQLiteStatement {
    public ConversationReminderRuleDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ConversationReminderRule_db WHERE packageName = ? AND accountKey = ? AND conversationKey = ?";
    }
}
