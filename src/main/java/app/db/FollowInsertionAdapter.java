/*
 * Writes FollowEntity rows into follow_db with INSERT OR REPLACE. It binds id, packageName,
 * accountKey, keyWord and userId to the five placeholders in createQuery's column order. An id of
 * 0 becomes NULL through nullif, while a nonzero id replaces the row that already has it.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.FollowEntity;

public final class FollowInsertionAdapter extends EntityInsertionAdapter {
    public FollowInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        FollowEntity entity = (FollowEntity) o;
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getPackageName());
        statement.bindString(3, entity.getAccountKey());
        statement.bindString(4, entity.getKeyWord());
        statement.bindString(5, entity.getUserId());
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `follow_db` (`id`,`packageName`,`accountKey`,`keyWord`,`userId`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
