/*
 * Holds reusable SQL that deletes the follow_db row whose id equals the single bound value.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FollowDeleteByIdStatement extends SharedSQLiteStatement {
    public FollowDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM follow_db WHERE id = ?";
    }
}
