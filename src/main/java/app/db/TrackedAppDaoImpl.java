package app.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.TrackedAppEntity;

import com.talmevo.antiwithdraw.data.dao.TrackedAppDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for tracked_app_db. Each method runs the SQL of the matching TrackedAppDao query; writes
 * run inside a transaction.
 */
public final class TrackedAppDaoImpl implements TrackedAppDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<TrackedAppEntity> insertAdapter;

    public final SharedSQLiteStatement updateEnabledStatement;

    public final SharedSQLiteStatement deletePackageStatement;

    public final SharedSQLiteStatement updateSortOrderStatement;

    public TrackedAppDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<TrackedAppEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets an id of 0 be auto-generated
                return "INSERT OR REPLACE INTO `tracked_app_db` (`id`,`packageName`,`sourceType`,`displayName`,`isEnabled`,`isDeleted`,`sortOrder`,`extraConfig`,`presetVersion`,`vipOnly`,`lastAccountKey`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrackedAppEntity entity) {
                statement.bindLong(1, entity.getId());
                MessageDaoImpl.bindString(statement, 2, entity.getPackageName());
                MessageDaoImpl.bindString(statement, 3, entity.getSourceType());
                MessageDaoImpl.bindString(statement, 4, entity.getDisplayName());
                statement.bindLong(5, entity.isEnabled() ? 1 : 0);
                statement.bindLong(6, entity.isDeleted() ? 1 : 0);
                bindLong(statement, 7, entity.getSortOrder());
                MessageDaoImpl.bindString(statement, 8, entity.getExtraConfig());
                bindLong(statement, 9, entity.getPresetVersion());
                statement.bindLong(10, entity.getVipOnly() ? 1 : 0);
                MessageDaoImpl.bindString(statement, 11, entity.getLastAccountKey());
                bindLong(statement, 12, entity.getCreatedAt());
                bindLong(statement, 13, entity.getUpdatedAt());
            }
        };
        this.updateEnabledStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE tracked_app_db SET isEnabled = ?, updatedAt = ? WHERE packageName = ?";
            }
        };
        this.deletePackageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM tracked_app_db WHERE packageName = ?";
            }
        };
        this.updateSortOrderStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE tracked_app_db SET sortOrder = ?, updatedAt = ? WHERE packageName = ?";
            }
        };
    }

    /**
     * Null numbers are bound as SQL NULL.
     */
    static void bindLong(SupportSQLiteStatement statement, int index, Number value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value.longValue());
        }
    }

    static List<TrackedAppEntity> readApps(Cursor cursor) {
        final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int packageName = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
        final int sourceType = CursorUtil.getColumnIndexOrThrow(cursor, "sourceType");
        final int displayName = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
        final int isEnabled = CursorUtil.getColumnIndexOrThrow(cursor, "isEnabled");
        final int isDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "isDeleted");
        final int sortOrder = CursorUtil.getColumnIndexOrThrow(cursor, "sortOrder");
        final int extraConfig = CursorUtil.getColumnIndexOrThrow(cursor, "extraConfig");
        final int presetVersion = CursorUtil.getColumnIndexOrThrow(cursor, "presetVersion");
        final int vipOnly = CursorUtil.getColumnIndexOrThrow(cursor, "vipOnly");
        final int lastAccountKey = CursorUtil.getColumnIndexOrThrow(cursor, "lastAccountKey");
        final int createdAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
        final int updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
        final List<TrackedAppEntity> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            result.add(new TrackedAppEntity(
                    cursor.getLong(id),
                    cursor.getString(packageName),
                    cursor.getString(sourceType),
                    cursor.isNull(displayName) ? null : cursor.getString(displayName),
                    cursor.getInt(isEnabled) != 0,
                    cursor.getInt(isDeleted) != 0,
                    cursor.isNull(sortOrder) ? null : cursor.getInt(sortOrder),
                    cursor.isNull(extraConfig) ? null : cursor.getString(extraConfig),
                    cursor.isNull(presetVersion) ? null : cursor.getInt(presetVersion),
                    cursor.getInt(vipOnly) != 0,
                    cursor.isNull(lastAccountKey) ? null : cursor.getString(lastAccountKey),
                    cursor.isNull(createdAt) ? null : cursor.getLong(createdAt),
                    cursor.isNull(updatedAt) ? null : cursor.getLong(updatedAt)));
        }
        return result;
    }

    private Object readAppsOnce(final RoomSQLiteQuery statement, final boolean firstOnly, Continuation<?> $completion) {
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<Object>() {
            @Override
            public Object call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final List<TrackedAppEntity> rows = readApps(cursor);
                    if (!firstOnly) {
                        return rows;
                    }
                    return rows.isEmpty() ? null : rows.get(0);
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, (Continuation<? super Object>) $completion);
    }

    private Object write(final SharedSQLiteStatement shared, final Object[] args, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement stmt = shared.acquire();
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof String) {
                        stmt.bindString(i + 1, (String) args[i]);
                    } else if (args[i] instanceof Boolean) {
                        stmt.bindLong(i + 1, ((Boolean) args[i]) ? 1 : 0);
                    } else {
                        bindLong(stmt, i + 1, (Number) args[i]);
                    }
                }
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    shared.release(stmt);
                }
            }
        }, $completion);
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<TrackedAppEntity>> getActiveApps() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tracked_app_db WHERE isDeleted = 0 ORDER BY CASE WHEN sortOrder IS NULL THEN 1 ELSE 0 END, sortOrder ASC, createdAt ASC", 0);
        return CoroutinesRoom.createFlow(database, false, new String[]{"tracked_app_db"}, new Callable<List<TrackedAppEntity>>() {
            // the query is released once the flow's callable is collected
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<TrackedAppEntity> call() {
                final Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return readApps(cursor);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object getAll(Continuation<? super List<TrackedAppEntity>> $completion) {
        return readAppsOnce(RoomSQLiteQuery.acquire("SELECT * FROM tracked_app_db", 0), false, $completion);
    }

    @Override
    public Object getByPackageName(String packageName, Continuation<? super TrackedAppEntity> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tracked_app_db WHERE packageName = ? LIMIT 1", 1);
        MessageDaoImpl.bindString(_statement, 1, packageName);
        return readAppsOnce(_statement, true, $completion);
    }

    @Override
    public Object insert(final TrackedAppEntity app, Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    final long result = insertAdapter.insertAndReturnId(app);
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateEnabled(String packageName, boolean isEnabled, long updatedAt, Continuation<? super Unit> $completion) {
        return write(updateEnabledStatement, new Object[]{isEnabled, updatedAt, packageName}, $completion);
    }

    @Override
    public Object deleteByPackageName(String packageName, Continuation<? super Unit> $completion) {
        return write(deletePackageStatement, new Object[]{packageName}, $completion);
    }

    @Override
    public Object updateSortOrder(String packageName, int sortOrder, long updatedAt, Continuation<? super Unit> $completion) {
        return write(updateSortOrderStatement, new Object[]{sortOrder, updatedAt, packageName}, $completion);
    }

    @Override
    public Object getMaxSortOrder(Continuation<? super Integer> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(sortOrder) FROM tracked_app_db WHERE isDeleted = 0", 0);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // MAX over no rows is NULL, which reads as null.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : null;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
