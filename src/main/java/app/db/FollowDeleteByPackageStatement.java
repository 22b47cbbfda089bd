/*
 * Holds reusable SQL that deletes every follow_db row whose packageName equals the single bound
 * value.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FollowDeleteByPackageStatement extends SharedSQLiteStatement {
    public FollowDeleteByPackageStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM follow_db WHERE packageName = ?";
    }
}
