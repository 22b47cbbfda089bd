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

import app.db.entity.MessageReadStateEntity;

import com.talmevo.antiwithdraw.data.dao.MessageReadStateDao;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for MessageReadState_db. Each method runs the SQL of the matching MessageReadStateDao
 * query; writes run inside a transaction.
 */
public final class MessageReadStateDaoImpl implements MessageReadStateDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<MessageReadStateEntity> insertAdapter;

    public final SharedSQLiteStatement deleteKeyStatement;

    public final SharedSQLiteStatement deletePackageStatement;

    public MessageReadStateDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<MessageReadStateEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets an id of 0 be auto-generated
                return "INSERT OR REPLACE INTO `MessageReadState_db` (`id`,`packageName`,`accountKey`,`conversationKey`,`conversationId`,`lastReadMessageId`,`lastReadSpecialId`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageReadStateEntity entity) {
                statement.bindLong(1, entity.getId());
                MessageDaoImpl.bindString(statement, 2, entity.getPackageName());
                MessageDaoImpl.bindString(statement, 3, entity.getAccountKey());
                MessageDaoImpl.bindString(statement, 4, entity.getConversationKey());
                MessageDaoImpl.bindString(statement, 5, entity.getConversationId());
                TrackedAppDaoImpl.bindLong(statement, 6, entity.getLastReadMessageId());
                TrackedAppDaoImpl.bindLong(statement, 7, entity.getLastReadSpecialId());
                statement.bindLong(8, entity.getUpdatedAt());
            }
        };
        this.deleteKeyStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MessageReadState_db WHERE packageName = ? AND accountKey = ? AND conversationKey = ?";
            }
        };
        this.deletePackageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM MessageReadState_db WHERE packageName = ?";
            }
        };
    }

    private Object write(final SharedSQLiteStatement shared, final String[] args, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement stmt = shared.acquire();
                for (int i = 0; i < args.length; i++) {
                    MessageDaoImpl.bindString(stmt, i + 1, args[i]);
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
    public Object getByKey(String packageName, String accountKey, String conversationKey, Continuation<? super MessageReadStateEntity> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageReadState_db WHERE packageName = ? AND accountKey = ? AND conversationKey = ? LIMIT 1", 3);
        MessageDaoImpl.bindString(_statement, 1, packageName);
        MessageDaoImpl.bindString(_statement, 2, accountKey);
        MessageDaoImpl.bindString(_statement, 3, conversationKey);
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<MessageReadStateEntity>() {
            @Override
            public MessageReadStateEntity call() {
                final Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int pkg = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                    final int account = CursorUtil.getColumnIndexOrThrow(cursor, "accountKey");
                    final int key = CursorUtil.getColumnIndexOrThrow(cursor, "conversationKey");
                    final int conversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
                    final int lastReadMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "lastReadMessageId");
                    final int lastReadSpecialId = CursorUtil.getColumnIndexOrThrow(cursor, "lastReadSpecialId");
                    final int updatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    return new MessageReadStateEntity(
                            cursor.getLong(id),
                            cursor.getString(pkg),
                            cursor.getString(account),
                            cursor.getString(key),
                            cursor.isNull(conversationId) ? null : cursor.getString(conversationId),
                            cursor.isNull(lastReadMessageId) ? null : cursor.getLong(lastReadMessageId),
                            cursor.isNull(lastReadSpecialId) ? null : cursor.getLong(lastReadSpecialId),
                            cursor.getLong(updatedAt));
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object insert(final MessageReadStateEntity entity, Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    final long result = insertAdapter.insertAndReturnId(entity);
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByKey(String packageName, String accountKey, String conversationKey, Continuation<? super Unit> $completion) {
        return write(deleteKeyStatement, new String[]{packageName, accountKey, conversationKey}, $completion);
    }

    @Override
    public Object deleteByPackageName(String packageName, Continuation<? super Unit> $completion) {
        return write(deletePackageStatement, new String[]{packageName}, $completion);
    }

    @Override
    public Object existsByPackageName(String packageName, Continuation<? super Boolean> $completion) {
        return AppAccountDaoImpl.exists(database, "SELECT EXISTS(SELECT 1 FROM MessageReadState_db WHERE packageName = ? LIMIT 1)", packageName, $completion);
    }
}
