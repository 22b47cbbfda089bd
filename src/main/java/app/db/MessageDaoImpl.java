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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.conversation.model.ConversationAggregate;
import app.conversation.model.MessageSearchResult;
import app.db.entity.MessageEntity;

import com.talmevo.antiwithdraw.data.dao.MessageDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for Message_db and its full-text table MessageSearchFts_db. Each method runs the SQL of
 * the matching MessageDao query, with its named arguments bound in order of appearance; writes run
 * inside a transaction, and the flow queries re-run whenever the tables they read change.
 */
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<MessageEntity> insertAdapter;

    public final SharedSQLiteStatement deleteConversationStatement;

    public final SharedSQLiteStatement deletePackageStatement;

    public final SharedSQLiteStatement updateAntiWithdrawStatement;

    /**
     * Matches messages with no conversationId as well as equal ones; see getConversationMessages.
     */
    private static final String CONVERSATION_FILTER = "packageName = ? AND accountKey = ? AND ((conversationId IS NULL AND ? IS NULL) OR conversationId = ?)";

    public MessageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<MessageEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets an id of 0 be auto-generated
                return "INSERT OR REPLACE INTO `Message_db` (`id`,`packageName`,`accountKey`,`sender`,`conversationId`,`isGroup`,`content`,`receiveTime`,`saveTime`,`isAntiWithdraw`,`isFollow`,`followName`,`isSensitiveBlocked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageEntity entity) {
                statement.bindLong(1, entity.getId());
                bindString(statement, 2, entity.getPackageName());
                bindString(statement, 3, entity.getAccountKey());
                bindString(statement, 4, entity.getSender());
                bindString(statement, 5, entity.getConversationId());
                statement.bindLong(6, entity.isGroup() ? 1 : 0);
                bindString(statement, 7, entity.getContent());
                bindString(statement, 8, entity.getReceiveTime());
                statement.bindLong(9, entity.getSaveTime());
                statement.bindLong(10, entity.isAntiWithdraw() ? 1 : 0);
                statement.bindLong(11, entity.isFollow() ? 1 : 0);
                bindString(statement, 12, entity.getFollowName());
                statement.bindLong(13, entity.isSensitiveBlocked() ? 1 : 0);
            }
        };
        this.deleteConversationStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Message_db WHERE " + CONVERSATION_FILTER;
            }
        };
        this.deletePackageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Message_db WHERE packageName = ?";
            }
        };
        this.updateAntiWithdrawStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Message_db SET isAntiWithdraw = ? WHERE id = ?";
            }
        };
    }

    /**
     * Null strings are bound as SQL NULL instead of being passed to bindString.
     */
    static void bindString(SupportSQLiteProgram statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Binds packageName, accountKey and the conversationId twice, as CONVERSATION_FILTER needs.
     */
    static void bindConversation(SupportSQLiteProgram statement, String packageName, String accountKey, String conversationId) {
        bindString(statement, 1, packageName);
        bindString(statement, 2, accountKey);
        bindString(statement, 3, conversationId);
        bindString(statement, 4, conversationId);
    }

    /**
     * Reads every row of a SELECT * over Message_db. Columns are found by name, so the column order
     * does not matter.
     */
    static List<MessageEntity> readMessages(Cursor cursor) {
        final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int packageName = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
        final int accountKey = CursorUtil.getColumnIndexOrThrow(cursor, "accountKey");
        final int sender = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
        final int conversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
        final int isGroup = CursorUtil.getColumnIndexOrThrow(cursor, "isGroup");
        final int content = CursorUtil.getColumnIndexOrThrow(cursor, "content");
        final int receiveTime = CursorUtil.getColumnIndexOrThrow(cursor, "receiveTime");
        final int saveTime = CursorUtil.getColumnIndexOrThrow(cursor, "saveTime");
        final int isAntiWithdraw = CursorUtil.getColumnIndexOrThrow(cursor, "isAntiWithdraw");
        final int isFollow = CursorUtil.getColumnIndexOrThrow(cursor, "isFollow");
        final int followName = CursorUtil.getColumnIndexOrThrow(cursor, "followName");
        final int isSensitiveBlocked = CursorUtil.getColumnIndexOrThrow(cursor, "isSensitiveBlocked");
        final List<MessageEntity> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            result.add(new MessageEntity(
                    cursor.getLong(id),
                    cursor.getString(packageName),
                    cursor.getString(accountKey),
                    cursor.isNull(sender) ? null : cursor.getString(sender),
                    cursor.isNull(conversationId) ? null : cursor.getString(conversationId),
                    cursor.getInt(isGroup) != 0,
                    cursor.isNull(content) ? null : cursor.getString(content),
                    cursor.isNull(receiveTime) ? null : cursor.getString(receiveTime),
                    cursor.getLong(saveTime),
                    cursor.getInt(isAntiWithdraw) != 0,
                    cursor.getInt(isFollow) != 0,
                    cursor.isNull(followName) ? null : cursor.getString(followName),
                    cursor.getInt(isSensitiveBlocked) != 0));
        }
        return result;
    }

    /**
     * Runs a one-shot query on Room's query executor and releases it after one use.
     */
    private <T> Object query(final RoomSQLiteQuery statement, final CursorReader<T> reader, Continuation<? super T> $completion) {
        final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new Callable<T>() {
            @Override
            public T call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    return reader.read(cursor);
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Runs a shared write statement in a transaction and hands it back afterwards.
     */
    private Object write(final SharedSQLiteStatement shared, final StatementBinder binder, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final SupportSQLiteStatement stmt = shared.acquire();
                binder.bind(stmt);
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

    interface CursorReader<T> {
        T read(Cursor cursor);
    }

    interface StatementBinder {
        void bind(SupportSQLiteStatement statement);
    }

    @Override
    public Object insert(final MessageEntity message, Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    final long result = insertAdapter.insertAndReturnId(message);
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object searchMessages(final String query, final String packageName, final String accountKey, final int limit, final int offset, Continuation<? super List<MessageSearchResult>> $completion) {
        final String _sql = "SELECT m.id AS id, m.packageName AS packageName, m.accountKey AS accountKey, m.conversationId AS conversationId, m.isGroup AS isGroup, m.sender AS sender, m.content AS content, m.saveTime AS saveTime, m.receiveTime AS receiveTime, m.followName AS followName FROM MessageSearchFts_db JOIN Message_db AS m ON MessageSearchFts_db.rowid = m.id WHERE MessageSearchFts_db MATCH ? AND (? IS NULL OR m.packageName = ?) AND (? IS NULL OR m.accountKey = ?) ORDER BY m.saveTime DESC LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        bindString(_statement, 1, query);
        bindString(_statement, 2, packageName);
        bindString(_statement, 3, packageName);
        bindString(_statement, 4, accountKey);
        bindString(_statement, 5, accountKey);
        _statement.bindLong(6, limit);
        _statement.bindLong(7, offset);
        return query(_statement, new CursorReader<List<MessageSearchResult>>() {
            @Override
            public List<MessageSearchResult> read(Cursor cursor) {
                final List<MessageSearchResult> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Columns follow the SELECT list above.
                    result.add(new MessageSearchResult(
                            cursor.getLong(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.isNull(3) ? null : cursor.getString(3),
                            cursor.getInt(4) != 0,
                            cursor.isNull(5) ? null : cursor.getString(5),
                            cursor.isNull(6) ? null : cursor.getString(6),
                            cursor.getLong(7),
                            cursor.isNull(8) ? null : cursor.getString(8),
                            cursor.isNull(9) ? null : cursor.getString(9)));
                }
                return result;
            }
        }, $completion);
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<MessageEntity>> getConversationMessages(String packageName, String accountKey, String conversationId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Message_db WHERE " + CONVERSATION_FILTER + " ORDER BY saveTime DESC", 4);
        bindConversation(_statement, packageName, accountKey, conversationId);
        return CoroutinesRoom.createFlow(database, false, new String[]{"Message_db"}, new Callable<List<MessageEntity>>() {
            // the query is released once the flow's callable is collected
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<MessageEntity> call() {
                final Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    return readMessages(cursor);
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public kotlinx.coroutines.flow.Flow<List<ConversationAggregate>> getConversationSummaries(String packageName, String accountKey) {
        final String _sql = "WITH conversation_metrics AS ("
                + " SELECT m.packageName AS packageName, m.accountKey AS accountKey, m.conversationId AS conversationId,"
                + " MAX(m.saveTime) AS latestSaveTime, COUNT(*) AS messageCount,"
                + " SUM(CASE WHEN m.isAntiWithdraw = 1 THEN 1 ELSE 0 END) AS withdrawCount,"
                + " SUM(CASE WHEN m.isAntiWithdraw = 1 AND m.id > COALESCE(rs.lastReadSpecialId, 0) THEN 1 ELSE 0 END) AS unreadWithdrawCount,"
                + " MAX(COALESCE(pref.isPinned, 0)) AS isPinned, MAX(pref.pinnedAt) AS pinnedAt"
                + " FROM Message_db AS m"
                + " LEFT JOIN MessageReadState_db AS rs ON rs.packageName = m.packageName AND rs.accountKey = m.accountKey"
                + " AND rs.conversationKey = CASE WHEN m.conversationId IS NULL THEN '__anti_conversation_null__' ELSE m.conversationId END"
                + " LEFT JOIN ConversationPreference_db AS pref ON pref.packageName = m.packageName AND pref.accountKey = m.accountKey"
                + " AND pref.conversationKey = CASE WHEN m.conversationId IS NULL THEN '__anti_conversation_null__' ELSE m.conversationId END"
                + " WHERE m.packageName = ? AND m.accountKey = ?"
                + " GROUP BY m.packageName, m.accountKey, m.conversationId),"
                + " latest_message AS ("
                + " SELECT cm.packageName AS packageName, cm.accountKey AS accountKey, cm.conversationId AS conversationId,"
                + " lm.content AS latestContent, lm.sender AS latestSender, COALESCE(lm.isGroup, 0) AS latestIsGroup,"
                + " COALESCE(lm.isSensitiveBlocked, 0) AS latestIsSensitiveBlocked"
                + " FROM conversation_metrics AS cm"
                + " JOIN Message_db AS lm ON lm.packageName = cm.packageName AND lm.accountKey = cm.accountKey"
                + " AND ((lm.conversationId IS NULL AND cm.conversationId IS NULL) OR lm.conversationId = cm.conversationId)"
                + " AND lm.saveTime = cm.latestSaveTime"
                + " AND lm.id = (SELECT MAX(innerLm.id) FROM Message_db AS innerLm"
                + " WHERE innerLm.packageName = cm.packageName AND innerLm.accountKey = cm.accountKey"
                + " AND ((innerLm.conversationId IS NULL AND cm.conversationId IS NULL) OR innerLm.conversationId = cm.conversationId)"
                + " AND innerLm.saveTime = cm.latestSaveTime))"
                + " SELECT cm.conversationId AS conversationId, cm.latestSaveTime AS latestSaveTime,"
                + " latest_message.latestContent AS latestContent, latest_message.latestSender AS latestSender,"
                + " latest_message.latestIsGroup AS latestIsGroup, cm.messageCount AS messageCount,"
                + " cm.withdrawCount AS withdrawCount, cm.unreadWithdrawCount AS unreadWithdrawCount,"
                + " cm.isPinned AS isPinned, cm.pinnedAt AS pinnedAt,"
                + " COALESCE(latest_message.latestIsSensitiveBlocked, 0) AS latestIsSensitiveBlocked"
                + " FROM conversation_metrics AS cm"
                + " LEFT JOIN latest_message ON latest_message.packageName = cm.packageName AND latest_message.accountKey = cm.accountKey"
                + " AND ((latest_message.conversationId IS NULL AND cm.conversationId IS NULL) OR latest_message.conversationId = cm.conversationId)"
                + " ORDER BY cm.latestSaveTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        bindString(_statement, 1, packageName);
        bindString(_statement, 2, accountKey);
        return CoroutinesRoom.createFlow(database, false, new String[]{"Message_db", "MessageReadState_db", "ConversationPreference_db"}, new Callable<List<ConversationAggregate>>() {
            // the query is released once the flow's callable is collected
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<ConversationAggregate> call() {
                final Cursor cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final List<ConversationAggregate> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Columns follow the final SELECT list above.
                        result.add(new ConversationAggregate(
                                cursor.isNull(0) ? null : cursor.getString(0),
                                cursor.getLong(1),
                                cursor.isNull(2) ? null : cursor.getString(2),
                                cursor.isNull(3) ? null : cursor.getString(3),
                                cursor.getInt(4) != 0,
                                cursor.getLong(5),
                                cursor.getLong(6),
                                cursor.getLong(7),
                                cursor.getInt(8) != 0,
                                cursor.isNull(9) ? null : cursor.getLong(9),
                                cursor.getInt(10) != 0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Object deleteByIds(final List<Long> ids, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // One placeholder per id, so the list is bound, never spliced into the SQL.
                final StringBuilder _sql = StringUtil.newStringBuilder();
                _sql.append("DELETE FROM Message_db WHERE id IN (");
                StringUtil.appendPlaceholders(_sql, ids.size());
                _sql.append(")");
                final SupportSQLiteStatement stmt = database.compileStatement(_sql.toString());
                int index = 1;
                for (Long id : ids) {
                    if (id == null) {
                        stmt.bindNull(index);
                    } else {
                        stmt.bindLong(index, id);
                    }
                    index++;
                }
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteConversationMessages(final String packageName, final String accountKey, final String conversationId, Continuation<? super Unit> $completion) {
        return write(deleteConversationStatement, new StatementBinder() {
            @Override
            public void bind(SupportSQLiteStatement statement) {
                bindConversation(statement, packageName, accountKey, conversationId);
            }
        }, $completion);
    }

    @Override
    public Object deleteByPackageName(final String packageName, Continuation<? super Unit> $completion) {
        return write(deletePackageStatement, new StatementBinder() {
            @Override
            public void bind(SupportSQLiteStatement statement) {
                bindString(statement, 1, packageName);
            }
        }, $completion);
    }

    @Override
    public Object existsByPackageName(String packageName, Continuation<? super Boolean> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM Message_db WHERE packageName = ? LIMIT 1)", 1);
        bindString(_statement, 1, packageName);
        return query(_statement, new CursorReader<Boolean>() {
            @Override
            public Boolean read(Cursor cursor) {
                return cursor.moveToFirst() && cursor.getInt(0) != 0;
            }
        }, $completion);
    }

    @Override
    public Object getConversationMessagesPage(String packageName, String accountKey, String conversationId, int limit, int offset, Continuation<? super List<MessageEntity>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Message_db WHERE " + CONVERSATION_FILTER + " ORDER BY saveTime DESC LIMIT ? OFFSET ?", 6);
        bindConversation(_statement, packageName, accountKey, conversationId);
        _statement.bindLong(5, limit);
        _statement.bindLong(6, offset);
        return query(_statement, new CursorReader<List<MessageEntity>>() {
            @Override
            public List<MessageEntity> read(Cursor cursor) {
                return readMessages(cursor);
            }
        }, $completion);
    }

    @Override
    public Object getLatestMessage(String packageName, String accountKey, String conversationId, Continuation<? super MessageEntity> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Message_db WHERE " + CONVERSATION_FILTER + " ORDER BY saveTime DESC LIMIT 1", 4);
        bindConversation(_statement, packageName, accountKey, conversationId);
        return query(_statement, new CursorReader<MessageEntity>() {
            @Override
            public MessageEntity read(Cursor cursor) {
                final List<MessageEntity> rows = readMessages(cursor);
                return rows.isEmpty() ? null : rows.get(0);
            }
        }, $completion);
    }

    @Override
    public Object updateAntiWithdraw(final long id, final boolean isAntiWithdraw, Continuation<? super Unit> $completion) {
        return write(updateAntiWithdrawStatement, new StatementBinder() {
            @Override
            public void bind(SupportSQLiteStatement statement) {
                statement.bindLong(1, isAntiWithdraw ? 1 : 0);
                statement.bindLong(2, id);
            }
        }, $completion);
    }

    @Override
    public Object countUnreadWithdraws(String packageName, String accountKey, Continuation<? super Long> $completion) {
        final String _sql = "SELECT COALESCE(SUM(CASE WHEN m.isAntiWithdraw = 1 AND m.id > COALESCE(rs.lastReadSpecialId, 0) THEN 1 ELSE 0 END), 0)"
                + " FROM Message_db AS m"
                + " LEFT JOIN MessageReadState_db AS rs ON rs.packageName = m.packageName AND rs.accountKey = m.accountKey"
                + " AND rs.conversationKey = CASE WHEN m.conversationId IS NULL THEN '__anti_conversation_null__' ELSE m.conversationId END"
                + " WHERE m.packageName = ? AND m.accountKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        bindString(_statement, 1, packageName);
        bindString(_statement, 2, accountKey);
        return query(_statement, new CursorReader<Long>() {
            @Override
            public Long read(Cursor cursor) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
            }
        }, $completion);
    }
}
