/*
 * Implements the conversation-preference data access interface on a Room database, and runs every
 * operation as a suspending call through CoroutinesRoom.execute. Writes use objects kept in the
 * three final fields, which are built once in the constructor and shared across calls, and they
 * run inside an explicit begin, mark-successful, end transaction. Reads take a pooled
 * RoomSQLiteQuery and bind its arguments before suspending. They then read the cursor inside the
 * callable and close the cursor and release the query in a finally block. Rows are looked up by
 * the triple of package name, account key and conversation key, or by package name alone.
 */
package app.db;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.entity.ConversationPreferenceEntity;

import com.talmevo.antiwithdraw.data.dao.ConversationPreferenceDao;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ConversationPreferenceDaoImpl implements ConversationPreferenceDao {
    /**
     * Shared by every callable below both to run statements and to open and close transactions.
     */
    public final RoomDatabase database;

    /**
     * Reused for every insert; its bind order must match its column list.
     */
    public final ConversationPreferenceInsertAdapter insertAdapter;

    /**
     * Compiled once by Room and handed out through acquire and release; bind positions 1 to 3 are
     * package name, account key and conversation key.
     */
    public final ConversationPreferenceDeleteStatement deleteStatement;

    /**
     * Same reuse pattern as deleteStatement, with package name as its only argument.
     */
    public final PackageDeleteStatement deletePackageStatement;

    /**
     * Passes the same database to each helper, so all statements target this database instance.
     */
    public ConversationPreferenceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new ConversationPreferenceInsertAdapter(database);
        this.deleteStatement = new ConversationPreferenceDeleteStatement(database);
        this.deletePackageStatement = new PackageDeleteStatement(database);
    }

    @Override
    public final Object insert(final ConversationPreferenceEntity entity, Continuation<? super Long> $completion) {
        // The true flag is the in-transaction flag, so Room runs the callable on its transaction
        // executor rather than the plain query one.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // Returns the row id of the written row, because the insert uses OR REPLACE.
                    // An entity with id 0 gets a fresh id, while a row with a conflicting key is
                    // removed and written again.
                    long result = insertAdapter.insertAndReturnId(entity);
                    // Must come before endTransaction in the finally block, so the insert commits;
                    // if insertAndReturnId throws, the transaction ends without this and is rolled
                    // back.
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final String packageName, final String accountKey, final String conversationKey, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired outside the transaction and released in the finally block below, so the
                // shared statement is returned for reuse even when binding or execution fails.
                final var _stmt = deleteStatement.acquire();
                int _argIndex = 1;
                // A null argument binds SQL NULL, and packageName = NULL is never true in SQL, so
                // a null key deletes no rows.
                if (packageName == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, packageName);
                }
                _argIndex = 2;
                if (accountKey == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, accountKey);
                }
                _argIndex = 3;
                if (conversationKey == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, conversationKey);
                }
                database.beginTransaction();
                try {
                    // The affected-row count is discarded; deleting a triple that has no row is a
                    // silent no-op.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Release runs after endTransaction so the statement is handed back only once
                    // the transaction is closed.
                    deleteStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public final Object getByKey(final String packageName, final String accountKey, final String conversationKey, Continuation<? super ConversationPreferenceEntity> $completion) {
        // LIMIT 1 caps the result at one row, which matches the single moveToFirst read below.
        final String _sql = "SELECT * FROM ConversationPreference_db WHERE packageName = ? AND accountKey = ? AND conversationKey = ? LIMIT 1";
        // The 3 is the number of placeholders; each is bound before the callable runs, so the
        // callable only reads.
        final var _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        if (accountKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountKey);
        }
        _argIndex = 3;
        _statement.bindString(_argIndex, conversationKey);
        // The signal is passed into DBUtil.query so that cancelling the coroutine can abort the
        // running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ConversationPreferenceEntity>() {
            @Override
            public ConversationPreferenceEntity call() throws Exception {
                final var _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
                try {
                    // Column positions are resolved by name, and getColumnIndexOrThrow throws if
                    // the table lacks a column, so a schema mismatch fails here rather than later
                    // reading the wrong column.
                    final int _columnIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _columnIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
                    final int _columnIndexOfAccountKey = CursorUtil.getColumnIndexOrThrow(_cursor, "accountKey");
                    final int _columnIndexOfConversationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationKey");
                    final int _columnIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
                    final int _columnIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinned");
                    final int _columnIndexOfPinnedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "pinnedAt");
                    final int _columnIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                    final ConversationPreferenceEntity _result;
                    // An empty cursor yields null, which callers see as "no preference stored" for
                    // that triple.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId = _cursor.getLong(_columnIndexOfId);
                        final String _tmpPackageName;
                        if (_cursor.isNull(_columnIndexOfPackageName)) {
                            _tmpPackageName = null;
                        } else {
                            _tmpPackageName = _cursor.getString(_columnIndexOfPackageName);
                        }
                        final String _tmpAccountKey;
                        if (_cursor.isNull(_columnIndexOfAccountKey)) {
                            _tmpAccountKey = null;
                        } else {
                            _tmpAccountKey = _cursor.getString(_columnIndexOfAccountKey);
                        }
                        final String _tmpConversationKey;
                        if (_cursor.isNull(_columnIndexOfConversationKey)) {
                            _tmpConversationKey = null;
                        } else {
                            _tmpConversationKey = _cursor.getString(_columnIndexOfConversationKey);
                        }
                        final String _tmpConversationId;
                        if (_cursor.isNull(_columnIndexOfConversationId)) {
                            _tmpConversationId = null;
                        } else {
                            _tmpConversationId = _cursor.getString(_columnIndexOfConversationId);
                        }
                        // isPinned is stored as an integer; any non-zero value reads as true, and
                        // the insert adapter writes 1 for true and 0 for false.
                        final boolean _tmpIsPinned = _cursor.getInt(_columnIndexOfIsPinned) != 0;
                        final Long _tmpPinnedAt;
                        // pinnedAt is nullable and is mapped to a boxed Long; id and updatedAt are
                        // read as primitives with no null check.
                        if (_cursor.isNull(_columnIndexOfPinnedAt)) {
                            _tmpPinnedAt = null;
                        } else {
                            _tmpPinnedAt = _cursor.getLong(_columnIndexOfPinnedAt);
                        }
                        final long _tmpUpdatedAt = _cursor.getLong(_columnIndexOfUpdatedAt);
                        _result = new ConversationPreferenceEntity(_tmpId, _tmpPackageName, _tmpAccountKey, _tmpConversationKey, _tmpConversationId, _tmpIsPinned, _tmpPinnedAt, _tmpUpdatedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled query in finally frees both on
                    // success, on exception and on cancellation.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public final Object countPinned(final String packageName, final String accountKey, Continuation<? super Integer> $completion) {
        // isPinned = 1 matches the 1 the insert adapter binds for a pinned entity.
        final String _sql = "SELECT COUNT(*) FROM ConversationPreference_db WHERE packageName = ? AND accountKey = ? AND isPinned = 1";
        // The 2 here is the placeholder count passed to acquire; the variable is then reused as
        // the bind position.
        int _argIndex = 2;
        final var _statement = RoomSQLiteQuery.acquire(_sql, _argIndex);
        _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        _argIndex = 2;
        if (accountKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountKey);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) always returns exactly one non-null row, so in practice the result
                    // is the count, for example 0 when the account has no pinned conversations.
                    if (_cursor.moveToFirst()) {
                        if (_cursor.isNull(0)) {
                            _result = null;
                        } else {
                            _result = _cursor.getInt(0);
                        }
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public final Object existsByPackageName(final String packageName, Continuation<? super Boolean> $completion) {
        // EXISTS yields 1 or 0, and the inner LIMIT 1 lets SQLite stop at the first matching row.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM ConversationPreference_db WHERE packageName = ? LIMIT 1)";
        int _argIndex = 1;
        final var _statement = RoomSQLiteQuery.acquire(_sql, _argIndex);
        _argIndex = 1;
        if (packageName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageName);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Boolean _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        // Maps the integer to a Boolean: 1 becomes true and 0 becomes false.
                        _result = _tmp == null ? null : _tmp != 0;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public final Object deleteByPackageName(final String packageName, Continuation<? super Unit> $completion) {
        // Removes every row for the package, across all account keys and conversation keys, in one
        // statement.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final var _stmt = deletePackageStatement.acquire();
                int _argIndex = 1;
                if (packageName == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, packageName);
                }
                // Same transaction and release order as delete, so a failure rolls back and still
                // returns the shared statement.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deletePackageStatement.release(_stmt);
                }
            }
        }, $completion);
    }
}
