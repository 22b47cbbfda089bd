/*
 * Deletes one follow_db row per entity, matched by id only. bind fills the single placeholder with
 * the entity's id, so no other field decides which row is removed.
 */
package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.FollowEntity;

public final class FollowDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public FollowDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        statement.bindLong(1, ((FollowEntity) o).getId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `follow_db` WHERE `id` = ?";
    }
}
