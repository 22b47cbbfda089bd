package app.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talmevo.antiwithdraw.data.dao.AppAccountDao;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for app_account_db: the per-package delete and existence check.
 */
public final class AppAccountDaoImpl implements AppAccountDao {
    public final RoomDatabase database;

    public final SharedSQLiteStatement deletePackageStatement;

    public AppAccountDaoImpl(RoomDatabase database) {
        this.database = database;
        this.deletePackageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM app_account_db WHERE packageName = ?";
            }
        };
    }

    /**
     * Runs a SELECT EXISTS(...) with one package-name argument; EXISTS gives one row holding 0 or 1.
     */
    static Object exists(final RoomDatabase database, String sql, String packageName, Continuation<? super Boolean> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        MessageDaoImpl.bindString(_statement, 1, packageName);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                final Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return cursor.moveToFirst() && cursor.getInt(0) != 0;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByPackageName(final String packageName, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement stmt = deletePackageStatement.acquire();
                MessageDaoImpl.bindString(stmt, 1, packageName);
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deletePackageStatement.release(stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object existsByPackageName(String packageName, Continuation<? super Boolean> $completion) {
        return exists(database, "SELECT EXISTS(SELECT 1 FROM app_account_db WHERE packageName = ? LIMIT 1)", packageName, $completion);
    }
}
