/*
 * Supplies the reusable DELETE statement that removes the one conversation preference row matching
 * a package name, account key and conversation key.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ConversationPreferenceDeleteStatement extends SharedSQLiteStatement {
    public ConversationPreferenceDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ConversationPreference_db WHERE packageName = ? AND accountKey = ? AND conversationKey = ?";
    }
}
