/*
 * Deletes and checks follow entries in follow_db through Room, with every call suspending. delete
 * removes one entity by its id through the deletion adapter, and deleteByPackageName removes all
 * rows for a package through a shared statement. existsByPackageName reports whether any row has a
 * given package name. Both writes run in their own transaction on Room's transaction dispatcher.
 */
package app.db;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.FollowEntity;

import com.talmevo.antiwithdraw.data.dao.FollowDao;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class FollowDaoImpl implements FollowDao {
    public final RoomDatabase database;
    /**
     * Binds only the entity's id, so delete matches rows by id alone.
     */
    public final FollowDeletionAdapter deleteAdapter;
    /**
     * A reused compiled statement that each call must acquire and then release.
     */
    public final FollowDeleteByPackageStatement deleteByPackageStatement;

    public FollowDaoImpl(RoomDatabase __db) {
        super();
        this.database = __db;
        // the insertion adapter and the delete-by-id statement are created but not kept
        new FollowInsertionAdapter(__db);
        this.deleteAdapter = new FollowDeletionAdapter(__db);
        new FollowDeleteByIdStatement(__db);
        this.deleteByPackageStatement = new FollowDeleteByPackageStatement(__db);
    }

    @Override
    public Object delete(final FollowEntity followEntity, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                FollowDaoImpl.this.database.beginTransaction();
                try {
                    // handle binds the id and runs the DELETE. The transaction commits only if
                    // handle returns normally.
                    FollowDaoImpl.this.deleteAdapter.handle(followEntity);
                    FollowDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FollowDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public final Object existsByPackageName(String str, Continuation<? super Boolean> $completion) {
        // EXISTS always yields one row holding 1 or 0, and LIMIT 1 lets the inner scan stop at the
        // first match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM follow_db WHERE packageName = ? LIMIT 1)", 1);
        if (str == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, str);
        }
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    Boolean bool = null;
                    if (cursor.moveToFirst()) {
                        Integer num = cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0));
                        if (num != null) {
                            // Any nonzero value reads as true.
                            bool = Boolean.valueOf(num.intValue() != 0);
                        }
                    }
                    return bool;
                } finally {
                    cursor.close();
                    // The query serves this single call, so it is released together with the
                    // cursor.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public final Object deleteByPackageName(final String str, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The finally block below returns the shared statement even when the delete
                // throws.
                SupportSQLiteStatement stmt = FollowDaoImpl.this.deleteByPackageStatement.acquire();
                if (str == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, str);
                }
                FollowDaoImpl.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    FollowDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FollowDaoImpl.this.database.endTransaction();
                    FollowDaoImpl.this.deleteByPackageStatement.release(stmt);
                }
            }
        }, $completion);
    }
}
