/*
 * Supplies the reusable DELETE statement that clears every conversation preference row for one
 * package name.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PackageDeleteStatement extends SharedSQLiteStatement {
    public PackageDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM ConversationPreference_db WHERE packageName = ?";
    }
}
