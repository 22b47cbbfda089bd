/*
 * Defines the Room database backing this app's message store: eight tables, one of them an FTS4
 * full-text index over Message_db, plus lazily built accessors for seven DAOs. createOpenHelper
 * wires a RoomOpenHelper whose delegate creates, drops, migrates around and validates the schema
 * at version 11. createInvalidationTracker lists every table so observers hear about writes, with
 * the FTS table mapped onto its content table. clearAllTables empties every table in one
 * transaction, then checkpoints and vacuums. Each DAO getter builds its DAO on first use and hands
 * back that same instance afterwards, sharing the lock on this database object.
 */
package com.talmevo.antiwithdraw.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.AppAccountDaoImpl;
import app.db.ConversationPreferenceDaoImpl;
import app.db.ConversationReminderRuleDaoImpl;
import app.db.FollowDaoImpl;
import app.db.MessageDaoImpl;
import app.db.MessageReadStateDaoImpl;
import app.db.TrackedAppDaoImpl;

import com.talmevo.antiwithdraw.data.dao.AppAccountDao;
import com.talmevo.antiwithdraw.data.dao.ConversationPreferenceDao;
import com.talmevo.antiwithdraw.data.dao.ConversationReminderRuleDao;
import com.talmevo.antiwithdraw.data.dao.FollowDao;
import com.talmevo.antiwithdraw.data.dao.MessageDao;
import com.talmevo.antiwithdraw.data.dao.MessageReadStateDao;
import com.talmevo.antiwithdraw.data.dao.TrackedAppDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public static final int ZERO = 0;

  // Cached DAO instances, null until the matching getter first runs; volatile so a thread that
  // reads a non-null value outside the lock sees a fully constructed object, which the
  // double-checked getters below depend on.
  public volatile MessageDaoImpl _messageDao;

  public volatile FollowDaoImpl _followDao;

  public volatile TrackedAppDaoImpl _trackedAppDao;

  public volatile MessageReadStateDaoImpl _messageReadStateDao;

  public volatile AppAccountDaoImpl _appAccountDao;

  public volatile ConversationPreferenceDaoImpl _conversationPreferenceDao;

  public volatile ConversationReminderRuleDaoImpl _conversationReminderRuleDao;

  // Builds the low-level open helper: the RoomOpenHelper callback decides on open whether to
  // create, migrate or validate the schema, and the factory taken from the configuration supplies
  // the concrete SQLite helper that invokes it.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // 11 is the schema version; RoomOpenHelper compares it with the file's stored version to
    // choose between createAllTables on a fresh file, migration on an older one, and schema
    // validation otherwise.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(11) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // The DEFAULT 0 on isSensitiveBlocked must stay in step with the default value "0"
        // expected in onValidateSchema, or validation fails on every open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Message_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `accountKey` TEXT NOT NULL, `sender` TEXT, `conversationId` TEXT, `isGroup` INTEGER NOT NULL, `content` TEXT, `receiveTime` TEXT, `saveTime` INTEGER NOT NULL, `isAntiWithdraw` INTEGER NOT NULL, `isFollow` INTEGER NOT NULL, `followName` TEXT, `isSensitiveBlocked` INTEGER NOT NULL DEFAULT 0)");
        // Composite indexes serve lookups on their leading columns, so the four variants cover
        // filters by account, by package plus account, and by conversation ordered by saveTime; a
        // query filtering only on saveTime can use none of them.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_db_packageName_accountKey` ON `Message_db` (`packageName`, `accountKey`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_db_accountKey_saveTime` ON `Message_db` (`accountKey`, `saveTime`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_db_accountKey_conversationId_saveTime` ON `Message_db` (`accountKey`, `conversationId`, `saveTime`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Message_db_packageName_accountKey_conversationId_saveTime` ON `Message_db` (`packageName`, `accountKey`, `conversationId`, `saveTime`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `follow_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `accountKey` TEXT NOT NULL, `keyWord` TEXT NOT NULL, `userId` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_follow_db_packageName_accountKey` ON `follow_db` (`packageName`, `accountKey`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracked_app_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `displayName` TEXT, `isEnabled` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `sortOrder` INTEGER, `extraConfig` TEXT, `presetVersion` INTEGER, `vipOnly` INTEGER NOT NULL, `lastAccountKey` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER)");
        // The unique index allows one tracked_app_db row per packageName; inserting a second row
        // with the same package violates the constraint.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tracked_app_db_packageName` ON `tracked_app_db` (`packageName`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `MessageReadState_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `accountKey` TEXT NOT NULL, `conversationKey` TEXT NOT NULL, `conversationId` TEXT, `lastReadMessageId` INTEGER, `lastReadSpecialId` INTEGER, `updatedAt` INTEGER NOT NULL)");
        // At most one read-state row may exist for each (packageName, accountKey, conversationKey)
        // triple; conversationId is nullable and not part of the key.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MessageReadState_db_packageName_accountKey_conversationKey` ON `MessageReadState_db` (`packageName`, `accountKey`, `conversationKey`)");
        // An external-content FTS4 table: it stores only the token index and reads column values
        // from Message_db, matching its docid to Message_db's rowid; unicode61 splits words by
        // Unicode rules. Its column list must stay a subset of Message_db's columns.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `MessageSearchFts_db` USING FTS4(`packageName` TEXT NOT NULL, `sender` TEXT, `conversationId` TEXT, `content` TEXT, `followName` TEXT, `accountKey` TEXT NOT NULL, tokenize=unicode61, content=`Message_db`)");
        // These four triggers keep the index in step with Message_db: the BEFORE triggers delete
        // the old docid while the old row still exists in the content table, and the AFTER
        // triggers re-add the new row's text, so an update is a remove followed by an add.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_BEFORE_UPDATE BEFORE UPDATE ON `Message_db` BEGIN DELETE FROM `MessageSearchFts_db` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_BEFORE_DELETE BEFORE DELETE ON `Message_db` BEGIN DELETE FROM `MessageSearchFts_db` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_AFTER_UPDATE AFTER UPDATE ON `Message_db` BEGIN INSERT INTO `MessageSearchFts_db`(`docid`, `packageName`, `sender`, `conversationId`, `content`, `followName`, `accountKey`) VALUES (NEW.`rowid`, NEW.`packageName`, NEW.`sender`, NEW.`conversationId`, NEW.`content`, NEW.`followName`, NEW.`accountKey`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_AFTER_INSERT AFTER INSERT ON `Message_db` BEGIN INSERT INTO `MessageSearchFts_db`(`docid`, `packageName`, `sender`, `conversationId`, `content`, `followName`, `accountKey`) VALUES (NEW.`rowid`, NEW.`packageName`, NEW.`sender`, NEW.`conversationId`, NEW.`content`, NEW.`followName`, NEW.`accountKey`); END");
        db.execSQL("CREATE TABLE IF NOT EXISTS `app_account_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `accountKey` TEXT NOT NULL, `displayName` TEXT, `avatar` TEXT, `lastSeen` INTEGER, `createdAt` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_account_db_packageName_accountKey` ON `app_account_db` (`packageName`, `accountKey`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ConversationPreference_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `accountKey` TEXT NOT NULL, `conversationKey` TEXT NOT NULL, `conversationId` TEXT, `isPinned` INTEGER NOT NULL, `pinnedAt` INTEGER, `updatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ConversationPreference_db_packageName_accountKey_conversationKey` ON `ConversationPreference_db` (`packageName`, `accountKey`, `conversationKey`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ConversationReminderRule_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `accountKey` TEXT NOT NULL, `conversationKey` TEXT NOT NULL, `conversationId` TEXT, `titleSnapshot` TEXT NOT NULL, `autoKeyword` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ConversationReminderRule_db_packageName_accountKey_conversationKey` ON `ConversationReminderRule_db` (`packageName`, `accountKey`, `conversationKey`)");
        // Room records the schema identity in a single row keyed 42; INSERT OR REPLACE overwrites
        // that row instead of adding another, and the value must equal the identity hash passed to
        // RoomOpenHelper below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d0846e5c999a7e36a225420d8fd6548')");
      }

      // Used for destructive recreation; dropping Message_db also drops its indexes and its FTS
      // sync triggers, since SQLite removes those together with the table.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Message_db`");
        db.execSQL("DROP TABLE IF EXISTS `follow_db`");
        db.execSQL("DROP TABLE IF EXISTS `tracked_app_db`");
        db.execSQL("DROP TABLE IF EXISTS `MessageReadState_db`");
        db.execSQL("DROP TABLE IF EXISTS `MessageSearchFts_db`");
        db.execSQL("DROP TABLE IF EXISTS `app_account_db`");
        db.execSQL("DROP TABLE IF EXISTS `ConversationPreference_db`");
        db.execSQL("DROP TABLE IF EXISTS `ConversationReminderRule_db`");
        // Callbacks are notified only after every table is gone, so they observe the empty
        // database.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Tables already exist at this point through createAllTables; this step only forwards the
      // creation event to registered callbacks.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // mDatabase must be set before the invalidation tracker is initialised, because the tracker
      // installs its bookkeeping on this database; user callbacks run last, once tracking is live.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removing the FTS sync triggers before migrations run keeps Message_db changes made by
      // migration SQL from firing into an FTS table that may itself be changing; onPostMigrate
      // restores them.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // The trigger SQL here must match createAllTables exactly, otherwise a migrated database and
      // a freshly created one end up with different FTS sync behaviour.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_BEFORE_UPDATE BEFORE UPDATE ON `Message_db` BEGIN DELETE FROM `MessageSearchFts_db` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_BEFORE_DELETE BEFORE DELETE ON `Message_db` BEGIN DELETE FROM `MessageSearchFts_db` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_AFTER_UPDATE AFTER UPDATE ON `Message_db` BEGIN INSERT INTO `MessageSearchFts_db`(`docid`, `packageName`, `sender`, `conversationId`, `content`, `followName`, `accountKey`) VALUES (NEW.`rowid`, NEW.`packageName`, NEW.`sender`, NEW.`conversationId`, NEW.`content`, NEW.`followName`, NEW.`accountKey`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_AFTER_INSERT AFTER INSERT ON `Message_db` BEGIN INSERT INTO `MessageSearchFts_db`(`docid`, `packageName`, `sender`, `conversationId`, `content`, `followName`, `accountKey`) VALUES (NEW.`rowid`, NEW.`packageName`, NEW.`sender`, NEW.`conversationId`, NEW.`content`, NEW.`followName`, NEW.`accountKey`); END");
      }

      // Compares the expected shape of each table with what TableInfo.read finds in the file, in a
      // fixed order, and returns a failed result describing the first mismatch, so a later table
      // is not checked once an earlier one differs.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMessageDb = new HashMap<String, TableInfo.Column>(13);
        // Column arguments are name, declared type, not-null flag, primary-key position, default
        // value and origin; id is the only column with position 1, so the key is id alone, and
        // position 0 marks a non-key column.
        _columnsMessageDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDb.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDb.put("accountKey", new TableInfo.Column("accountKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDb.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDb.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDb.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDb.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDb.put("receiveTime", new TableInfo.Column("receiveTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDb.put("saveTime", new TableInfo.Column("saveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDb.put("isAntiWithdraw", new TableInfo.Column("isAntiWithdraw", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDb.put("isFollow", new TableInfo.Column("isFollow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageDb.put("followName", new TableInfo.Column("followName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default is the string "0", matching the DEFAULT 0 clause in the CREATE
        // TABLE statement.
        _columnsMessageDb.put("isSensitiveBlocked", new TableInfo.Column("isSensitiveBlocked", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        // Each table expects an empty set of foreign keys; adding one in the create SQL without
        // listing it here makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageDb = new HashSet<TableInfo.Index>(4);
        // Index arguments are name, unique flag, column list and per-column sort order; these four
        // are non-unique, unlike the indexes on the other tables further down.
        _indicesMessageDb.add(new TableInfo.Index("index_Message_db_packageName_accountKey", false, Arrays.asList("packageName", "accountKey"), Arrays.asList("ASC", "ASC")));
        _indicesMessageDb.add(new TableInfo.Index("index_Message_db_accountKey_saveTime", false, Arrays.asList("accountKey", "saveTime"), Arrays.asList("ASC", "ASC")));
        _indicesMessageDb.add(new TableInfo.Index("index_Message_db_accountKey_conversationId_saveTime", false, Arrays.asList("accountKey", "conversationId", "saveTime"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesMessageDb.add(new TableInfo.Index("index_Message_db_packageName_accountKey_conversationId_saveTime", false, Arrays.asList("packageName", "accountKey", "conversationId", "saveTime"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        final TableInfo _infoMessageDb = new TableInfo("Message_db", _columnsMessageDb, _foreignKeysMessageDb, _indicesMessageDb);
        final TableInfo _existingMessageDb = TableInfo.read(db, "Message_db");
        // equals covers name, columns, foreign keys and indexes, so an extra index, a changed
        // nullability or a missing default all count as a mismatch; the message pairs the expected
        // and found descriptions to ease diagnosis.
        if (!_infoMessageDb.equals(_existingMessageDb)) {
          return new RoomOpenHelper.ValidationResult(false, "Message_db(com.talmevo.antiwithdraw.data.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessageDb + "\n"
                  + " Found:\n" + _existingMessageDb);
        }
        final HashMap<String, TableInfo.Column> _columnsFollowDb = new HashMap<String, TableInfo.Column>(5);
        _columnsFollowDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowDb.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowDb.put("accountKey", new TableInfo.Column("accountKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowDb.put("keyWord", new TableInfo.Column("keyWord", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowDb.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollowDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollowDb = new HashSet<TableInfo.Index>(1);
        _indicesFollowDb.add(new TableInfo.Index("index_follow_db_packageName_accountKey", false, Arrays.asList("packageName", "accountKey"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoFollowDb = new TableInfo("follow_db", _columnsFollowDb, _foreignKeysFollowDb, _indicesFollowDb);
        final TableInfo _existingFollowDb = TableInfo.read(db, "follow_db");
        if (!_infoFollowDb.equals(_existingFollowDb)) {
          return new RoomOpenHelper.ValidationResult(false, "follow_db(com.talmevo.antiwithdraw.data.entity.FollowEntity).\n"
                  + " Expected:\n" + _infoFollowDb + "\n"
                  + " Found:\n" + _existingFollowDb);
        }
        final HashMap<String, TableInfo.Column> _columnsTrackedAppDb = new HashMap<String, TableInfo.Column>(13);
        _columnsTrackedAppDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("sourceType", new TableInfo.Column("sourceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("isDeleted", new TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("extraConfig", new TableInfo.Column("extraConfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("presetVersion", new TableInfo.Column("presetVersion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("vipOnly", new TableInfo.Column("vipOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("lastAccountKey", new TableInfo.Column("lastAccountKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackedAppDb.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackedAppDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackedAppDb = new HashSet<TableInfo.Index>(1);
        // true marks the index unique, matching the CREATE UNIQUE INDEX statement for packageName.
        _indicesTrackedAppDb.add(new TableInfo.Index("index_tracked_app_db_packageName", true, Arrays.asList("packageName"), Arrays.asList("ASC")));
        final TableInfo _infoTrackedAppDb = new TableInfo("tracked_app_db", _columnsTrackedAppDb, _foreignKeysTrackedAppDb, _indicesTrackedAppDb);
        final TableInfo _existingTrackedAppDb = TableInfo.read(db, "tracked_app_db");
        if (!_infoTrackedAppDb.equals(_existingTrackedAppDb)) {
          return new RoomOpenHelper.ValidationResult(false, "tracked_app_db(com.talmevo.antiwithdraw.data.entity.TrackedAppEntity).\n"
                  + " Expected:\n" + _infoTrackedAppDb + "\n"
                  + " Found:\n" + _existingTrackedAppDb);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageReadStateDb = new HashMap<String, TableInfo.Column>(8);
        _columnsMessageReadStateDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReadStateDb.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReadStateDb.put("accountKey", new TableInfo.Column("accountKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReadStateDb.put("conversationKey", new TableInfo.Column("conversationKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReadStateDb.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReadStateDb.put("lastReadMessageId", new TableInfo.Column("lastReadMessageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReadStateDb.put("lastReadSpecialId", new TableInfo.Column("lastReadSpecialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageReadStateDb.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageReadStateDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageReadStateDb = new HashSet<TableInfo.Index>(1);
        _indicesMessageReadStateDb.add(new TableInfo.Index("index_MessageReadState_db_packageName_accountKey_conversationKey", true, Arrays.asList("packageName", "accountKey", "conversationKey"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoMessageReadStateDb = new TableInfo("MessageReadState_db", _columnsMessageReadStateDb, _foreignKeysMessageReadStateDb, _indicesMessageReadStateDb);
        final TableInfo _existingMessageReadStateDb = TableInfo.read(db, "MessageReadState_db");
        if (!_infoMessageReadStateDb.equals(_existingMessageReadStateDb)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageReadState_db(com.talmevo.antiwithdraw.data.entity.MessageReadStateEntity).\n"
                  + " Expected:\n" + _infoMessageReadStateDb + "\n"
                  + " Found:\n" + _existingMessageReadStateDb);
        }
        // The FTS table is checked differently: FtsTableInfo compares its column names and the
        // options parsed from the create SQL, such as tokenize and content, instead of types and
        // indexes.
        final HashSet<String> _columnsMessageSearchFtsDb = new HashSet<String>(6);
        _columnsMessageSearchFtsDb.add("packageName");
        _columnsMessageSearchFtsDb.add("sender");
        _columnsMessageSearchFtsDb.add("conversationId");
        _columnsMessageSearchFtsDb.add("content");
        _columnsMessageSearchFtsDb.add("followName");
        _columnsMessageSearchFtsDb.add("accountKey");
        // This SQL string must be character-for-character the same as the virtual-table statement
        // in createAllTables, since the expected options are parsed from it.
        final FtsTableInfo _infoMessageSearchFtsDb = new FtsTableInfo("MessageSearchFts_db", _columnsMessageSearchFtsDb, "CREATE VIRTUAL TABLE IF NOT EXISTS `MessageSearchFts_db` USING FTS4(`packageName` TEXT NOT NULL, `sender` TEXT, `conversationId` TEXT, `content` TEXT, `followName` TEXT, `accountKey` TEXT NOT NULL, tokenize=unicode61, content=`Message_db`)");
        final FtsTableInfo _existingMessageSearchFtsDb = FtsTableInfo.read(db, "MessageSearchFts_db");
        if (!_infoMessageSearchFtsDb.equals(_existingMessageSearchFtsDb)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageSearchFts_db(com.talmevo.antiwithdraw.data.entity.MessageSearchFtsEntity).\n"
                  + " Expected:\n" + _infoMessageSearchFtsDb + "\n"
                  + " Found:\n" + _existingMessageSearchFtsDb);
        }
        final HashMap<String, TableInfo.Column> _columnsAppAccountDb = new HashMap<String, TableInfo.Column>(7);
        _columnsAppAccountDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppAccountDb.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppAccountDb.put("accountKey", new TableInfo.Column("accountKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppAccountDb.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppAccountDb.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppAccountDb.put("lastSeen", new TableInfo.Column("lastSeen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppAccountDb.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppAccountDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppAccountDb = new HashSet<TableInfo.Index>(1);
        _indicesAppAccountDb.add(new TableInfo.Index("index_app_account_db_packageName_accountKey", true, Arrays.asList("packageName", "accountKey"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoAppAccountDb = new TableInfo("app_account_db", _columnsAppAccountDb, _foreignKeysAppAccountDb, _indicesAppAccountDb);
        final TableInfo _existingAppAccountDb = TableInfo.read(db, "app_account_db");
        if (!_infoAppAccountDb.equals(_existingAppAccountDb)) {
          return new RoomOpenHelper.ValidationResult(false, "app_account_db(com.talmevo.antiwithdraw.data.entity.AppAccountEntity).\n"
                  + " Expected:\n" + _infoAppAccountDb + "\n"
                  + " Found:\n" + _existingAppAccountDb);
        }
        final HashMap<String, TableInfo.Column> _columnsConversationPreferenceDb = new HashMap<String, TableInfo.Column>(8);
        _columnsConversationPreferenceDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationPreferenceDb.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationPreferenceDb.put("accountKey", new TableInfo.Column("accountKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationPreferenceDb.put("conversationKey", new TableInfo.Column("conversationKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationPreferenceDb.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationPreferenceDb.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationPreferenceDb.put("pinnedAt", new TableInfo.Column("pinnedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationPreferenceDb.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationPreferenceDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationPreferenceDb = new HashSet<TableInfo.Index>(1);
        _indicesConversationPreferenceDb.add(new TableInfo.Index("index_ConversationPreference_db_packageName_accountKey_conversationKey", true, Arrays.asList("packageName", "accountKey", "conversationKey"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoConversationPreferenceDb = new TableInfo("ConversationPreference_db", _columnsConversationPreferenceDb, _foreignKeysConversationPreferenceDb, _indicesConversationPreferenceDb);
        final TableInfo _existingConversationPreferenceDb = TableInfo.read(db, "ConversationPreference_db");
        if (!_infoConversationPreferenceDb.equals(_existingConversationPreferenceDb)) {
          return new RoomOpenHelper.ValidationResult(false, "ConversationPreference_db(com.talmevo.antiwithdraw.data.entity.ConversationPreferenceEntity).\n"
                  + " Expected:\n" + _infoConversationPreferenceDb + "\n"
                  + " Found:\n" + _existingConversationPreferenceDb);
        }
        final HashMap<String, TableInfo.Column> _columnsConversationReminderRuleDb = new HashMap<String, TableInfo.Column>(9);
        _columnsConversationReminderRuleDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationReminderRuleDb.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationReminderRuleDb.put("accountKey", new TableInfo.Column("accountKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationReminderRuleDb.put("conversationKey", new TableInfo.Column("conversationKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationReminderRuleDb.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationReminderRuleDb.put("titleSnapshot", new TableInfo.Column("titleSnapshot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationReminderRuleDb.put("autoKeyword", new TableInfo.Column("autoKeyword", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationReminderRuleDb.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationReminderRuleDb.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationReminderRuleDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationReminderRuleDb = new HashSet<TableInfo.Index>(1);
        _indicesConversationReminderRuleDb.add(new TableInfo.Index("index_ConversationReminderRule_db_packageName_accountKey_conversationKey", true, Arrays.asList("packageName", "accountKey", "conversationKey"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoConversationReminderRuleDb = new TableInfo("ConversationReminderRule_db", _columnsConversationReminderRuleDb, _foreignKeysConversationReminderRuleDb, _indicesConversationReminderRuleDb);
        final TableInfo _existingConversationReminderRuleDb = TableInfo.read(db, "ConversationReminderRule_db");
        if (!_infoConversationReminderRuleDb.equals(_existingConversationReminderRuleDb)) {
          return new RoomOpenHelper.ValidationResult(false, "ConversationReminderRule_db(com.talmevo.antiwithdraw.data.entity.ConversationReminderRuleEntity).\n"
                  + " Expected:\n" + _infoConversationReminderRuleDb + "\n"
                  + " Found:\n" + _existingConversationReminderRuleDb);
        }
        // Reached only when all eight tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1d0846e5c999a7e36a225420d8fd6548", "856012388848cda9469be397988903e7");
    // The database name and context come from the configuration; the callback built above is what
    // links the SQLite helper back to Room's create, migrate and validate logic.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Maps the FTS table to its content table, so an observer of MessageSearchFts_db is subscribed
    // to Message_db, whose writes are what actually change the search results.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("MessageSearchFts_db", "Message_db");
    // No database views exist, so the view-to-table map stays empty.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table must appear here or writes to it are never reported to observers; this list
    // covers all eight tables created in createAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Message_db","follow_db","tracked_app_db","MessageReadState_db","MessageSearchFts_db","app_account_db","ConversationPreference_db","ConversationReminderRule_db");
  }

  // Empties every table but keeps the schema. Not allowed on the main thread, because
  // assertNotMainThread throws there unless main-thread queries are enabled.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so a failure partway leaves every table as it was
      // rather than partly cleared.
      super.beginTransaction();
      // Deleting Message_db rows first fires the BEFORE DELETE trigger for each row, removing its
      // FTS entries; the explicit delete on MessageSearchFts_db afterwards clears any index
      // entries left over.
      _db.execSQL("DELETE FROM `Message_db`");
      _db.execSQL("DELETE FROM `follow_db`");
      _db.execSQL("DELETE FROM `tracked_app_db`");
      _db.execSQL("DELETE FROM `MessageReadState_db`");
      _db.execSQL("DELETE FROM `MessageSearchFts_db`");
      _db.execSQL("DELETE FROM `app_account_db`");
      _db.execSQL("DELETE FROM `ConversationPreference_db`");
      _db.execSQL("DELETE FROM `ConversationReminderRule_db`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure; if setTransactionSuccessful was never reached, the
      // deletes roll back.
      super.endTransaction();
      // A FULL checkpoint copies WAL content into the main file; the cursor must be closed so the
      // statement releases its resources.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had an outer
      // transaction open; in that case space is not reclaimed by this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // No DAO needs a type converter, so each of the seven DAO interfaces maps to an empty list; the
  // map is rebuilt on every call.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageReadStateDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ConversationPreferenceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FollowDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TrackedAppDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AppAccountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ConversationReminderRuleDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so an empty mutable set is returned.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist; the spec map argument is ignored and an empty fixed-size list is
  // returned.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Double-checked lazy creation: the unlocked read returns quickly once the DAO exists; otherwise
  // the method locks, checks again, and constructs at most one MessageDaoImpl bound to this
  // database.
  @Override
  public MessageDao getMessageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        // The second check is needed because another thread may have created the DAO while this
        // one waited for the lock; without it two instances could be built and one would overwrite
        // the other.
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public FollowDao getFollowDao() {
    if (_followDao != null) {
      return _followDao;
    } else {
      synchronized(this) {
        if(_followDao == null) {
          _followDao = new FollowDaoImpl(this);
        }
        return _followDao;
      }
    }
  }

  @Override
  public TrackedAppDao getTrackedAppDao() {
    if (_trackedAppDao != null) {
      return _trackedAppDao;
    } else {
      synchronized(this) {
        if(_trackedAppDao == null) {
          _trackedAppDao = new TrackedAppDaoImpl(this);
        }
        return _trackedAppDao;
      }
    }
  }

  @Override
  public MessageReadStateDao getMessageReadStateDao() {
    if (_messageReadStateDao != null) {
      return _messageReadStateDao;
    } else {
      synchronized(this) {
        if(_messageReadStateDao == null) {
          _messageReadStateDao = new MessageReadStateDaoImpl(this);
        }
        return _messageReadStateDao;
      }
    }
  }

  @Override
  public AppAccountDao getAppAccountDao() {
    if (_appAccountDao != null) {
      return _appAccountDao;
    } else {
      synchronized(this) {
        if(_appAccountDao == null) {
          _appAccountDao = new AppAccountDaoImpl(this);
        }
        return _appAccountDao;
      }
    }
  }

  @Override
  public ConversationPreferenceDao getConversationPreferenceDao() {
    if (_conversationPreferenceDao != null) {
      return _conversationPreferenceDao;
    } else {
      synchronized(this) {
        if(_conversationPreferenceDao == null) {
          _conversationPreferenceDao = new ConversationPreferenceDaoImpl(this);
        }
        return _conversationPreferenceDao;
      }
    }
  }

  // Every getter locks on this same database object, so first-time creation of different DAOs is
  // serialised across threads, while calls after creation take no lock.
  @Override
  public ConversationReminderRuleDao getConversationReminderRuleDao() {
    if (_conversationReminderRuleDao != null) {
      return _conversationReminderRuleDao;
    } else {
      synchronized(this) {
        if(_conversationReminderRuleDao == null) {
          _conversationReminderRuleDao = new ConversationReminderRuleDaoImpl(this);
        }
        return _conversationReminderRuleDao;
      }
    }
  }
}
