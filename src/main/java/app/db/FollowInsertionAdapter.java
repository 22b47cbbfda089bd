package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.FollowEntity;

/**
 * Insertion adapter for follow_db. Bind indexes 1 to 5 follow the column list in createQuery.
 */
public final class FollowInsertionAdapter extends EntityInsertionAdapter {
    public FollowInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        // only checks the entity for null; every column is bound to a fixed default
        ((FollowEntity) o).getClass();
        statement.bindLong(1, 0L);
        statement.bindNull(2);
        statement.bindNull(3);
        statement.bindNull(4);
        statement.bindNull(5);
    }

    @Override
    public final String createQuery() {
        // With 0 bound to id, nullif yields NULL and SQLite picks a new id.
        return "INSERT OR REPLACE INTO `follow_db` (`id`,`packageName`,`accountKey`,`keyWord`,`userId`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
