/*
 * Stores, removes and reads reminder rules in the ConversationReminderRule_db table through Room,
 * keyed by package name, account key and conversation key. insert and delete are suspending writes
 * that go through CoroutinesRoom.execute, each in its own transaction, using the insertion adapter
 * and delete statement built once in the constructor. getRules and getAllRules return Flows that
 * Room re-runs whenever that table is invalidated, while getRule is a one-shot suspending lookup.
 * All three readers turn cursor rows into ConversationReminderRuleEntity objects with the same
 * nine-column mapping.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.ConversationReminderRuleEntity;

import com.talmevo.antiwithdraw.data.dao.ConversationReminderRuleDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class ConversationReminderRuleDaoImpl implements ConversationReminderRuleDao {
    /**
     * Every query, transaction and helper in this class works against this one database.
     */
    public final RoomDatabase database;
    /**
     * Compiles and binds the INSERT OR REPLACE for insert, which is its only user here.
     */
    public final ConversationReminderRuleInsertionAdapter insertionAdapter;
    /**
     * A single compiled DELETE reused across calls, so every acquire must be matched by a release.
     */
    public final ConversationReminderRuleDeleteStatement deleteStatement;

    /**
     * Both helpers are made once here, so repeated calls reuse them instead of building a
     * statement per call.
     */
    public ConversationReminderRuleDaoImpl(RoomDatabase __db) {
        super();
        this.database = __db;
        this.insertionAdapter = new ConversationReminderRuleInsertionAdapter(__db);
        this.deleteStatement = new ConversationReminderRuleDeleteStatement(__db);
    }

    @Override
    public final Object insert(ConversationReminderRuleEntity conversationReminderRuleEntity, Continuation<? super Unit> $completion) {
        // A final local that the anonymous Callable below can capture.
        final ConversationReminderRuleEntity conversationReminderRuleEntity2 = conversationReminderRuleEntity;
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in
                // the finally block rolls the write back.
                ConversationReminderRuleDaoImpl.this.database.beginTransaction();
                try {
                    // Because the SQL is INSERT OR REPLACE, an entity with id 0 is stored as a new
                    // row, while an id that already exists overwrites that row.
                    ConversationReminderRuleDaoImpl.this.insertionAdapter.insert(conversationReminderRuleEntity2);
                    ConversationReminderRuleDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ConversationReminderRuleDaoImpl.this.database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final String packageName, final String accountKey, final String conversationKey, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // acquire hands out the shared compiled statement. The finally block below returns
                // it even when the delete fails.
                SupportSQLiteStatement stmt = ConversationReminderRuleDaoImpl.this.deleteStatement.acquire();
                if (packageName == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, packageName);
                }
                if (accountKey == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, accountKey);
                }
                if (conversationKey == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, conversationKey);
                }
                // The transaction is opened only after binding, so a failure while binding never
                // leaves a transaction open.
                ConversationReminderRuleDaoImpl.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    ConversationReminderRuleDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ConversationReminderRuleDaoImpl.this.database.endTransaction();
                    // The statement is released after endTransaction so that it is not handed to
                    // another caller while this one still uses it.
                    ConversationReminderRuleDaoImpl.this.deleteStatement.release(stmt);
                }
            }
        }, $completion);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<List<ConversationReminderRuleEntity>> getRules(String packageName, String accountKey) {
        // The 2 is the number of ? placeholders, which get filled in order below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ConversationReminderRule_db WHERE packageName = ? AND accountKey = ?", 2);
        // A null package name binds NULL, which matches no row, so the Flow then emits empty
        // lists.
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        if (accountKey == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, accountKey);
        }
        // false means the read is not wrapped in a transaction. The table-name array tells Room
        // which invalidations trigger another call().
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"ConversationReminderRule_db"}, new Callable<List<ConversationReminderRuleEntity>>() {
            // the query is released once the flow's callable is collected
            @Override
            public final void finalize() {
                _statement.release();
            }

            @Override
            public List<ConversationReminderRuleEntity> call() {
                // The cursor stays open only until the finally block closes it, including when the
                // mapping throws.
                Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Each index is looked up by name once per query, so the table's column order
                    // does not matter. A missing column throws.
                    int i = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "accountKey");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "conversationKey");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "titleSnapshot");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "autoKeyword");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    // Sized to the row count; an empty result gives an empty list, not null.
                    ArrayList<ConversationReminderRuleEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Text columns turn SQL NULL into Java null. id, createdAt and updatedAt
                        // are read as primitive longs.
                        arrayList.add(new ConversationReminderRuleEntity(cursor.getLong(i), cursor.isNull(i2) ? null : cursor.getString(i2), cursor.isNull(i3) ? null : cursor.getString(i3), cursor.isNull(i4) ? null : cursor.getString(i4), cursor.isNull(i5) ? null : cursor.getString(i5), cursor.isNull(i6) ? null : cursor.getString(i6), cursor.isNull(i7) ? null : cursor.getString(i7), cursor.getLong(i8), cursor.getLong(i9)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<List<ConversationReminderRuleEntity>> getAllRules() {
        // 0 placeholders, so nothing is bound before the Flow is built.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ConversationReminderRule_db", 0);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"ConversationReminderRule_db"}, new Callable<List<ConversationReminderRuleEntity>>() {
            // the query is released once the flow's callable is collected
            @Override
            public final void finalize() {
                _statement.release();
            }

            @Override
            public List<ConversationReminderRuleEntity> call() {
                Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int i = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "accountKey");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "conversationKey");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "titleSnapshot");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "autoKeyword");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    ArrayList<ConversationReminderRuleEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new ConversationReminderRuleEntity(cursor.getLong(i), cursor.isNull(i2) ? null : cursor.getString(i2), cursor.isNull(i3) ? null : cursor.getString(i3), cursor.isNull(i4) ? null : cursor.getString(i4), cursor.isNull(i5) ? null : cursor.getString(i5), cursor.isNull(i6) ? null : cursor.getString(i6), cursor.isNull(i7) ? null : cursor.getString(i7), cursor.getLong(i8), cursor.getLong(i9)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public final Object getRule(String packageName, String accountKey, String conversationKey, Continuation<? super ConversationReminderRuleEntity> $completion) {
        // LIMIT 1 makes the cursor hold at most one row even if several rules share the same keys.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ConversationReminderRule_db WHERE packageName = ? AND accountKey = ? AND conversationKey = ? LIMIT 1", 3);
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }
        if (accountKey == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, accountKey);
        }
        _statement.bindString(3, conversationKey);
        // Lets Room cancel the running query when the calling coroutine is cancelled.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<ConversationReminderRuleEntity>() {
            @Override
            public ConversationReminderRuleEntity call() {
                Cursor cursor = DBUtil.query(database, _statement, false, cancellationSignal);
                try {
                    int i = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "accountKey");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "conversationKey");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "titleSnapshot");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "autoKeyword");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    ConversationReminderRuleEntity conversationReminderRuleEntity = null;
                    // moveToFirst returns false on an empty result, which leaves the entity null.
                    if (cursor.moveToFirst()) {
                        conversationReminderRuleEntity = new ConversationReminderRuleEntity(cursor.getLong(i), cursor.isNull(i2) ? null : cursor.getString(i2), cursor.isNull(i3) ? null : cursor.getString(i3), cursor.isNull(i4) ? null : cursor.getString(i4), cursor.isNull(i5) ? null : cursor.getString(i5), cursor.isNull(i6) ? null : cursor.getString(i6), cursor.isNull(i7) ? null : cursor.getString(i7), cursor.getLong(i8), cursor.getLong(i9));
                    }
                    return conversationReminderRuleEntity;
                } finally {
                    cursor.close();
                    // Unlike the Flow queries, this statement serves a single call and is released
                    // right after it.
                    _statement.release();
                }
            }
        }, $completion);
    }
}
