/*
 * Defines the Room database for captured messages, follows, tracked apps, read state, full-text
 * search, accounts, conversation preferences and reminder rules at schema version 11. It also
 * holds the hand-written migrations that bring older on-device files up to that version.
 * buildDatabase registers the migrations, and Room chains them from the stored version: 2 jumps
 * straight to 6, 5 goes to 6, and from there each step adds one version up to 11, while versions 3
 * and 4 are wiped instead. MIGRATION_2_6 probes the schema through hasTable and hasColumn, moves
 * old tables aside under new names and creates the new layout. It then copies rows back with
 * migrateTrackedApps, migrateAppAccounts or INSERT…SELECT and drops the old tables. The Cursor
 * extension helpers let those copy routines read columns that may be absent from an old table,
 * falling back to defaults.
 */
package com.talmevo.antiwithdraw.data.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.entity.AppAccountEntity
import app.db.entity.ConversationPreferenceEntity
import app.db.entity.ConversationReminderRuleEntity
import app.db.entity.FollowEntity
import app.db.entity.MessageEntity
import app.db.entity.MessageReadStateEntity
import app.db.entity.MessageSearchFtsEntity
import app.db.entity.TrackedAppEntity
import com.talmevo.antiwithdraw.data.dao.AppAccountDao
import com.talmevo.antiwithdraw.data.dao.ConversationPreferenceDao
import com.talmevo.antiwithdraw.data.dao.ConversationReminderRuleDao
import com.talmevo.antiwithdraw.data.dao.FollowDao
import com.talmevo.antiwithdraw.data.dao.MessageDao
import com.talmevo.antiwithdraw.data.dao.MessageReadStateDao
import com.talmevo.antiwithdraw.data.dao.TrackedAppDao

/**
 * Every migration below must leave tables, columns and indices matching these entities, because
 * Room checks the schema after migrating and refuses to open a mismatched file; raising the
 * version requires a matching Migration or a destructive fallback.
 */
@Database(
    entities = [
        MessageEntity::class,
        FollowEntity::class,
        TrackedAppEntity::class,
        MessageReadStateEntity::class,
        MessageSearchFtsEntity::class,
        AppAccountEntity::class,
        ConversationPreferenceEntity::class,
        ConversationReminderRuleEntity::class
    ],
    version = 11,
    exportSchema = true
)
/**
 * Room generates the concrete subclass; each abstract getter hands out the DAO bound to this
 * database instance.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getMessageDao(): MessageDao
    abstract fun getFollowDao(): FollowDao
    abstract fun getTrackedAppDao(): TrackedAppDao
    abstract fun getMessageReadStateDao(): MessageReadStateDao
    abstract fun getAppAccountDao(): AppAccountDao
    abstract fun getConversationPreferenceDao(): ConversationPreferenceDao
    abstract fun getConversationReminderRuleDao(): ConversationReminderRuleDao

    /**
     * Migrations and helpers live in the companion so buildDatabase can register them and the
     * migrations can call the helpers without an instance.
     */
    companion object {
        // Brings older schemas to the account-aware layout, copying legacy rows where present.
        val MIGRATION_2_6 = object : Migration(2, 6) {
            // Order matters here: legacy tables are renamed first, the new tables are created
            // next, and rows are copied last, because each INSERT needs its target table and
            // unique index to exist already.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Each presence flag is taken before any rename, so the later branches still know
                // which old tables existed after their original names are gone.
                val hasLegacyMessages = hasTable(db, "AntiWithdrawMessage_db")
                if (hasLegacyMessages) {
                    db.execSQL("ALTER TABLE AntiWithdrawMessage_db RENAME TO AntiWithdrawMessage_legacy")
                }
                val hasLegacyTracked = hasTable(db, "tracked_app_db")
                if (hasLegacyTracked) {
                    db.execSQL("ALTER TABLE tracked_app_db RENAME TO tracked_app_db_legacy")
                }
                val hasLegacyAccounts = hasTable(db, "app_account_db")
                if (hasLegacyAccounts) {
                    db.execSQL("ALTER TABLE app_account_db RENAME TO app_account_db_legacy")
                }
                // IF NOT EXISTS leaves an existing Message_db untouched; the old message data
                // lives under a different table name, so this always makes a fresh, empty target
                // on a version-2 file.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS Message_db (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        packageName TEXT NOT NULL,
                        accountKey TEXT NOT NULL,
                        sender TEXT,
                        conversationId TEXT,
                        isGroup INTEGER NOT NULL,
                        content TEXT,
                        receiveTime TEXT,
                        saveTime INTEGER NOT NULL,
                        isAntiWithdraw INTEGER NOT NULL,
                        isFollow INTEGER NOT NULL,
                        followName TEXT
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_Message_db_packageName_accountKey ON Message_db(packageName, accountKey)"
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_Message_db_accountKey_saveTime ON Message_db(accountKey, saveTime)"
                )
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_Message_db_accountKey_conversationId_saveTime ON Message_db(accountKey, conversationId, saveTime)"
                )
                // This is the same index MIGRATION_6_7 creates, so after a 2→6 jump the 6→7 step
                // finds it already present and does nothing.
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_Message_db_packageName_accountKey_conversationId_saveTime ON Message_db(packageName, accountKey, conversationId, saveTime)"
                )

                // A follow_db that already exists is left alone here, even in its old shape; it is
                // checked for the accountKey column and rebuilt near the end of this migration.
                val hasFollowTable = hasTable(db, "follow_db")
                if (!hasFollowTable) {
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS follow_db (
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            packageName TEXT NOT NULL,
                            accountKey TEXT NOT NULL,
                            keyWord TEXT NOT NULL,
                            userId TEXT
                        )
                        """.trimIndent()
                    )
                    db.execSQL(
                        "CREATE INDEX IF NOT EXISTS index_follow_db_packageName_accountKey ON follow_db(packageName, accountKey)"
                    )
                }
                // The unique index below allows at most one read-state row per package, account
                // and conversation key.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS MessageReadState_db (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        packageName TEXT NOT NULL,
                        accountKey TEXT NOT NULL,
                        conversationKey TEXT NOT NULL,
                        conversationId TEXT,
                        lastReadMessageId INTEGER,
                        lastReadSpecialId INTEGER,
                        updatedAt INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS index_MessageReadState_db_package_account_conversation\nON MessageReadState_db(packageName, accountKey, conversationKey)"
                )
                // Same definition as in MIGRATION_5_6, so a file reaching version 6 by either path
                // ends up with an identical table and index.
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS ConversationPreference_db (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        packageName TEXT NOT NULL,
                        accountKey TEXT NOT NULL,
                        conversationKey TEXT NOT NULL,
                        conversationId TEXT,
                        isPinned INTEGER NOT NULL,
                        pinnedAt INTEGER,
                        updatedAt INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS index_ConversationPreference_db_package_account_conversation\nON ConversationPreference_db(packageName, accountKey, conversationKey)"
                )
                // trackedLegacySource is non-null exactly when tracked_app_db existed at the
                // start, because that table was renamed to tracked_app_db_legacy above.
                val hasLegacyTablesToMigrateTracked = hasLegacyTracked
                val trackedLegacySource = if (hasLegacyTablesToMigrateTracked) {
                    "tracked_app_db_legacy"
                } else {
                    null
                }
                if (trackedLegacySource != null) {
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS tracked_app_db (
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            packageName TEXT NOT NULL,
                            sourceType TEXT NOT NULL,
                            displayName TEXT,
                            isEnabled INTEGER NOT NULL,
                            isDeleted INTEGER NOT NULL,
                            sortOrder INTEGER,
                            extraConfig TEXT,
                            presetVersion INTEGER,
                            vipOnly INTEGER NOT NULL,
                            lastAccountKey TEXT,
                            createdAt INTEGER,
                            updatedAt INTEGER
                        )
                        """.trimIndent()
                    )
                    // After a rename, SQLite keeps the old index under its old name on the renamed
                    // table; dropping it first lets CREATE INDEX IF NOT EXISTS actually build the
                    // index on the new table instead of seeing the name taken.
                    db.execSQL("DROP INDEX IF EXISTS index_tracked_app_db_packageName")
                    db.execSQL(
                        "CREATE UNIQUE INDEX IF NOT EXISTS index_tracked_app_db_packageName ON tracked_app_db(packageName)"
                    )
                    // Copies from the renamed table into the new one, then drops the legacy copy
                    // so nothing of the old shape remains.
                    migrateTrackedApps(db, trackedLegacySource)
                    db.execSQL("DROP TABLE IF EXISTS $trackedLegacySource")
                } else if (hasTable(db, "tracked_app_db")) {
                    // A rebuild is needed when any of these four columns is missing; a table that
                    // lacks only sortOrder gets the lighter ALTER path below.
                    val requiredColumns = listOf("sourceType", "isDeleted", "presetVersion", "vipOnly")
                    val needsRebuild = requiredColumns.any { column -> !hasColumn(db, "tracked_app_db", column) }
                    val needsSortOrderColumn = !hasColumn(db, "tracked_app_db", "sortOrder")
                    if (needsRebuild) {
                        val rebuildTable = renameLegacyTable(db, "tracked_app_db")
                        db.execSQL(
                            """
                            CREATE TABLE IF NOT EXISTS tracked_app_db (
                                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                                packageName TEXT NOT NULL,
                                sourceType TEXT NOT NULL,
                                displayName TEXT,
                                isEnabled INTEGER NOT NULL,
                                isDeleted INTEGER NOT NULL,
                                sortOrder INTEGER,
                                extraConfig TEXT,
                                presetVersion INTEGER,
                                vipOnly INTEGER NOT NULL,
                                lastAccountKey TEXT,
                                createdAt INTEGER,
                                updatedAt INTEGER
                            )
                            """.trimIndent()
                        )
                        db.execSQL(
                            "CREATE UNIQUE INDEX IF NOT EXISTS index_tracked_app_db_packageName ON tracked_app_db(packageName)"
                        )
                        if (rebuildTable != null) {
                            migrateTrackedApps(db, rebuildTable)
                            db.execSQL("DROP TABLE IF EXISTS $rebuildTable")
                        }
                    } else if (needsSortOrderColumn) {
                        db.execSQL("ALTER TABLE tracked_app_db ADD COLUMN sortOrder INTEGER")
                        // Backfills the new column from the row id, e.g. rows with ids 2, 5 and 9
                        // get sortOrder 2, 5 and 9, which keeps their existing relative order.
                        db.execSQL("UPDATE tracked_app_db SET sortOrder = id WHERE sortOrder IS NULL")
                    }
                } else {
                    // No tracked-app table of any shape exists, so the current layout is created
                    // empty.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS tracked_app_db (
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            packageName TEXT NOT NULL,
                            sourceType TEXT NOT NULL,
                            displayName TEXT,
                            isEnabled INTEGER NOT NULL,
                            isDeleted INTEGER NOT NULL,
                            sortOrder INTEGER,
                            extraConfig TEXT,
                            presetVersion INTEGER,
                            vipOnly INTEGER NOT NULL,
                            lastAccountKey TEXT,
                            createdAt INTEGER,
                            updatedAt INTEGER
                        )
                        """.trimIndent()
                    )
                    db.execSQL(
                        "CREATE UNIQUE INDEX IF NOT EXISTS index_tracked_app_db_packageName ON tracked_app_db(packageName)"
                    )
                }

                // Mirrors the tracked-app handling: the renamed app_account_db_legacy is copied
                // into a freshly created table, then dropped.
                if (hasLegacyAccounts) {
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS app_account_db (
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            packageName TEXT NOT NULL,
                            accountKey TEXT NOT NULL,
                            displayName TEXT,
                            avatar TEXT,
                            lastSeen INTEGER,
                            createdAt INTEGER
                        )
                        """.trimIndent()
                    )
                    // Same reason as for tracked_app_db: the renamed legacy table still owns this
                    // index name, which would block the new index.
                    db.execSQL("DROP INDEX IF EXISTS index_app_account_db_packageName_accountKey")
                    db.execSQL(
                        "CREATE UNIQUE INDEX IF NOT EXISTS index_app_account_db_packageName_accountKey ON app_account_db(packageName, accountKey)"
                    )
                    // Rows lacking a package name or account key are dropped by the copy; rows
                    // sharing a (packageName, accountKey) pair collapse into one under the unique
                    // index.
                    migrateAppAccounts(db, "app_account_db_legacy")
                    db.execSQL("DROP TABLE IF EXISTS app_account_db_legacy")
                } else if (hasTable(db, "app_account_db")) {
                    val rebuildTable = renameLegacyTable(db, "app_account_db")
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS app_account_db (
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            packageName TEXT NOT NULL,
                            accountKey TEXT NOT NULL,
                            displayName TEXT,
                            avatar TEXT,
                            lastSeen INTEGER,
                            createdAt INTEGER
                        )
                        """.trimIndent()
                    )
                    db.execSQL(
                        "CREATE UNIQUE INDEX IF NOT EXISTS index_app_account_db_packageName_accountKey ON app_account_db(packageName, accountKey)"
                    )
                    if (rebuildTable != null) {
                        migrateAppAccounts(db, rebuildTable)
                        db.execSQL("DROP TABLE IF EXISTS $rebuildTable")
                    }
                } else {
                    // No account table existed, so an empty one in the current layout is created.
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS app_account_db (
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            packageName TEXT NOT NULL,
                            accountKey TEXT NOT NULL,
                            displayName TEXT,
                            avatar TEXT,
                            lastSeen INTEGER,
                            createdAt INTEGER
                        )
                        """.trimIndent()
                    )
                    db.execSQL(
                        "CREATE UNIQUE INDEX IF NOT EXISTS index_app_account_db_packageName_accountKey ON app_account_db(packageName, accountKey)"
                    )
                }

                // Only rows with messageType = 1 are carried over, and ids are not copied, so
                // AUTOINCREMENT assigns new ones. The accountKey is built from the package name,
                // e.g. "pkg.x" becomes "pkg.x#legacy_default", and conversationId falls back to
                // sender when groupName is null. Flag columns are normalised so that any value
                // other than 1, NULL included, becomes 0, and a null saveTime becomes 0 to satisfy
                // NOT NULL.
                if (hasLegacyMessages) {
                    db.execSQL(
                        """
                        INSERT INTO Message_db (
                            packageName,
                            accountKey,
                            sender,
                            conversationId,
                            isGroup,
                            content,
                            receiveTime,
                            saveTime,
                            isAntiWithdraw,
                            isFollow,
                            followName
                        )
                        SELECT
                            packageName,
                            packageName || '#legacy_default' AS accountKey,
                            sender,
                            COALESCE(groupName, sender) AS conversationId,
                            CASE WHEN isGroup = 1 THEN 1 ELSE 0 END AS isGroup,
                            content,
                            receiveTime,
                            COALESCE(saveTime, 0) AS saveTime,
                            CASE WHEN isAntiWithdraw = 1 THEN 1 ELSE 0 END AS isAntiWithdraw,
                            CASE WHEN isFollow = 1 THEN 1 ELSE 0 END AS isFollow,
                            followName
                        FROM AntiWithdrawMessage_legacy
                        WHERE messageType = 1
                        """.trimIndent()
                    )

                    // The legacy message table is dropped only after the copy has run, since the
                    // INSERT reads from it.
                    db.execSQL("DROP TABLE IF EXISTS AntiWithdrawMessage_legacy")
                }

                // follow_db is checked again here: a table without accountKey is rebuilt with the
                // account-aware columns.
                if (!hasTable(db, "follow_db")) {
                    db.execSQL(
                        """
                        CREATE TABLE IF NOT EXISTS follow_db (
                            id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                            packageName TEXT NOT NULL,
                            accountKey TEXT NOT NULL,
                            keyWord TEXT NOT NULL,
                            userId TEXT
                        )
                        """.trimIndent()
                    )
                    db.execSQL(
                        "CREATE INDEX IF NOT EXISTS index_follow_db_packageName_accountKey ON follow_db(packageName, accountKey)"
                    )
                } else if (!hasColumn(db, "follow_db", "accountKey")) {
                    // If the legacy name cannot be produced because the table has disappeared,
                    // nothing is rebuilt and follow_db stays as it is.
                    val rebuildTable = renameLegacyTable(db, "follow_db")
                    if (rebuildTable != null) {
                        db.execSQL(
                            """
                            CREATE TABLE IF NOT EXISTS follow_db (
                                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                                packageName TEXT NOT NULL,
                                accountKey TEXT NOT NULL,
                                keyWord TEXT NOT NULL,
                                userId TEXT
                            )
                            """.trimIndent()
                        )
                        db.execSQL(
                            "CREATE INDEX IF NOT EXISTS index_follow_db_packageName_accountKey ON follow_db(packageName, accountKey)"
                        )
                        // Ids are kept, and accountKey uses the same packageName ||
                        // '#legacy_default' rule as the message copy, so migrated follows and
                        // migrated messages share an account key. A null keyWord becomes an empty
                        // string for the NOT NULL column.
                        db.execSQL(
                            """
                            INSERT INTO follow_db (id, packageName, accountKey, keyWord, userId)
                            SELECT id,
                                   packageName,
                                   packageName || '#legacy_default' AS accountKey,
                                   COALESCE(keyWord, '') AS keyWord,
                                   userId
                            FROM $rebuildTable
                            """.trimIndent()
                        )
                        db.execSQL("DROP TABLE IF EXISTS $rebuildTable")
                    }
                }

                // Group_db is removed with no replacement; legacy group names survive only inside
                // migrated messages, through conversationId.
                db.execSQL("DROP TABLE IF EXISTS Group_db")
            }
        }

        /**
         * Version-5 files get only the conversation preference table and its unique index here.
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS ConversationPreference_db (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        packageName TEXT NOT NULL,
                        accountKey TEXT NOT NULL,
                        conversationKey TEXT NOT NULL,
                        conversationId TEXT,
                        isPinned INTEGER NOT NULL,
                        pinnedAt INTEGER,
                        updatedAt INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS index_ConversationPreference_db_package_account_conversation\nON ConversationPreference_db(packageName, accountKey, conversationKey)"
                )
            }
        }

        /**
         * Adds only the four-column message index; IF NOT EXISTS lets files that came through
         * MIGRATION_2_6, which already built it, pass unchanged.
         */
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_Message_db_packageName_accountKey_conversationId_saveTime ON Message_db(packageName, accountKey, conversationId, saveTime)"
                )
            }
        }

        /**
         * Creates an FTS4 table with external content: it stores only the search index and reads
         * column text from Message_db by rowid, so its docid must equal the message rowid, and the
         * unicode61 tokenizer splits text on Unicode word boundaries.
         */
        val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE VIRTUAL TABLE IF NOT EXISTS MessageSearchFts_db
                    USING fts4(
                        packageName,
                        sender,
                        conversationId,
                        content,
                        followName,
                        accountKey,
                        content=`Message_db`,
                        tokenize=unicode61
                    )
                    """.trimIndent()
                )
                // Fill the full-text index from the existing messages.
                db.execSQL("INSERT INTO MessageSearchFts_db(MessageSearchFts_db) VALUES('rebuild')")
                // The four triggers keep the index in step with Message_db: the BEFORE triggers
                // remove the old row's entry while its indexed values are still readable, and the
                // AFTER triggers add the new values under the same rowid; without them, later
                // message writes would never reach search.
                db.execSQL(
                    """
                    CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_BEFORE_UPDATE
                    BEFORE UPDATE ON Message_db BEGIN
                        DELETE FROM MessageSearchFts_db WHERE docid=OLD.rowid;
                    END
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_BEFORE_DELETE
                    BEFORE DELETE ON Message_db BEGIN
                        DELETE FROM MessageSearchFts_db WHERE docid=OLD.rowid;
                    END
                    """.trimIndent()
                )
                db.execSQL(
                    """
                    CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_AFTER_UPDATE
                    AFTER UPDATE ON Message_db BEGIN
                        INSERT INTO MessageSearchFts_db(docid, packageName, sender, conversationId, content, followName, accountKey)
                        VALUES (NEW.rowid, NEW.packageName, NEW.sender, NEW.conversationId, NEW.content, NEW.followName, NEW.accountKey);
                    END
                    """.trimIndent()
                )
                // Insert trigger: each new message is indexed under its own rowid, so a search
                // hit's docid can be joined straight back to Message_db.
                db.execSQL(
                    """
                    CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_MessageSearchFts_db_AFTER_INSERT
                    AFTER INSERT ON Message_db BEGIN
                        INSERT INTO MessageSearchFts_db(docid, packageName, sender, conversationId, content, followName, accountKey)
                        VALUES (NEW.rowid, NEW.packageName, NEW.sender, NEW.conversationId, NEW.content, NEW.followName, NEW.accountKey);
                    END
                    """.trimIndent()
                )
            }
        }

        /**
         * Creates the reminder-rule table, unique per package, account and conversation key, and
         * already includes autoKeyword.
         */
        val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS ConversationReminderRule_db (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        packageName TEXT NOT NULL,
                        accountKey TEXT NOT NULL,
                        conversationKey TEXT NOT NULL,
                        conversationId TEXT,
                        titleSnapshot TEXT NOT NULL,
                        autoKeyword TEXT,
                        createdAt INTEGER NOT NULL,
                        updatedAt INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                db.execSQL(
                    "CREATE UNIQUE INDEX IF NOT EXISTS index_ConversationReminderRule_db_package_account_conversation\nON ConversationReminderRule_db(packageName, accountKey, conversationKey)"
                )
            }
        }

        /**
         * The column check is required because MIGRATION_8_9 already creates autoKeyword; an
         * unconditional ALTER would fail with a duplicate-column error on files that went through
         * that step.
         */
        val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(db: SupportSQLiteDatabase) {
                if (!hasColumn(db, "ConversationReminderRule_db", "autoKeyword")) {
                    db.execSQL("ALTER TABLE ConversationReminderRule_db ADD COLUMN autoKeyword TEXT")
                }
            }
        }

        /**
         * SQLite allows adding a NOT NULL column only when it has a non-null default, so existing
         * messages read as 0; the column check keeps the step from failing when the column is
         * already there.
         */
        val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                if (!hasColumn(db, "Message_db", "isSensitiveBlocked")) {
                    db.execSQL("ALTER TABLE Message_db ADD COLUMN isSensitiveBlocked INTEGER NOT NULL DEFAULT 0")
                }
            }
        }

        /**
         * Each call builds a new database object on the application context, so holding it does
         * not retain an Activity. Files at version 3 or 4 are deleted and recreated empty rather
         * than migrated, while version 2 goes through MIGRATION_2_6 and version 5 through
         * MIGRATION_5_6.
         */
        fun buildDatabase(context: Context): AppDatabase = Room.databaseBuilder(
            context.applicationContext,
            AppDatabase::class.java,
            "antiWithdraw.db"
        )
            .addMigrations(
                MIGRATION_2_6,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_8,
                MIGRATION_8_9,
                MIGRATION_9_10,
                MIGRATION_10_11
            )
            .fallbackToDestructiveMigrationFrom(3, 4)
            .build()

        /**
         * Looks only at entries of type 'table', so an index or view with the same name does not
         * count; the name is passed as a bound argument, and any returned row means the table
         * exists.
         */
        fun hasTable(db: SupportSQLiteDatabase, name: String): Boolean {
            val cursor = db.query(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                arrayOf(name)
            )
            // use closes the cursor even though the block returns from inside it.
            cursor.use { return it.moveToFirst() }
        }

        fun hasColumn(db: SupportSQLiteDatabase, table: String, column: String): Boolean {
            val cursor = db.query("PRAGMA table_info($table)")
            cursor.use {
                val nameIndex = it.getColumnIndex("name")
                while (it.moveToNext()) {
                    // Compares each column name exactly against the requested one and stops at the
                    // first match.
                    if (it.getString(nameIndex) == column) return true
                }
            }
            return false
        }

        // Copies rows into tracked_app_db, filling defaults for columns the source lacks.
        fun migrateTrackedApps(db: SupportSQLiteDatabase, source: String) {
            // SELECT * reads whatever columns the source happens to have; every field below is
            // then looked up by name, so an old table missing a column still copies, with that
            // column's default.
            val cursor = db.query("SELECT * FROM $source")
            cursor.use {
                // The current time is read once, so every row without createdAt or updatedAt gets
                // the same timestamp.
                val now = System.currentTimeMillis()
                while (it.moveToNext()) {
                    // When the source has no id column, every row is written with id 0, and with
                    // CONFLICT_REPLACE only the last such row remains.
                    val id = it.getLongOrDefault("id", 0L)
                    val pkg = it.getStringOrDefault("packageName", "").orEmpty()
                    // Rows with a null or blank package name are skipped, since the target column
                    // is NOT NULL and unique.
                    if (pkg.isBlank()) continue
                    // getStringOrDefault is typed as nullable, so the elvis operator gives the
                    // compiler a non-null value for the NOT NULL sourceType column.
                    val sourceType = it.getStringOrDefault("sourceType", "custom") ?: "custom"
                    val displayName = it.getStringOrDefault("displayName", null)
                    val isEnabled = it.getIntOrDefault("isEnabled", 1)
                    val isDeleted = it.getIntOrDefault("isDeleted", 0)
                    // A missing sortOrder defaults to the row id, e.g. id 12 gives sortOrder 12,
                    // matching the backfill used when the column is added with ALTER.
                    val sortOrder = it.getIntOrDefault("sortOrder", id.toInt())
                    val extraConfig = it.getStringOrDefault("extraConfig", null)
                    // presetVersion is read by hand because it must stay null when absent or null,
                    // which getIntOrDefault cannot return.
                    val presetVersionIndex = it.getColumnIndex("presetVersion")
                    val presetVersion = if (presetVersionIndex >= 0 && !it.isNull(presetVersionIndex)) {
                        it.getInt(presetVersionIndex)
                    } else {
                        null
                    }
                    val vipOnly = it.getIntOrDefault("vipOnly", 0)
                    val lastAccountKey = it.getStringOrDefault("lastAccountKey", null)
                    val createdAt = it.getLongOrDefault("createdAt", now)
                    val updatedAt = it.getLongOrDefault("updatedAt", now)
                    // The id is written explicitly, so migrated rows keep their old ids and any
                    // references by id stay valid.
                    val values = ContentValues().apply {
                        put("id", id)
                        put("packageName", pkg)
                        put("sourceType", sourceType)
                        put("displayName", displayName)
                        put("isEnabled", isEnabled)
                        put("isDeleted", isDeleted)
                        put("sortOrder", sortOrder)
                        put("extraConfig", extraConfig)
                        put("presetVersion", presetVersion)
                        put("vipOnly", vipOnly)
                        put("lastAccountKey", lastAccountKey)
                        put("createdAt", createdAt)
                        put("updatedAt", updatedAt)
                    }
                    // With the unique index on packageName, REPLACE resolves duplicates: if source
                    // rows with ids 3 and 7 both have packageName "a", row 3 is inserted first,
                    // then deleted when row 7 arrives, leaving only id 7.
                    db.insert("tracked_app_db", SQLiteDatabase.CONFLICT_REPLACE, values)
                }
            }
        }

        // Copies rows into app_account_db, skipping rows without package name or account key.
        fun migrateAppAccounts(db: SupportSQLiteDatabase, source: String) {
            // Same name-based approach as migrateTrackedApps, so the source may lack any optional
            // column.
            val cursor = db.query("SELECT * FROM $source")
            cursor.use {
                val now = System.currentTimeMillis()
                while (it.moveToNext()) {
                    val id = it.getLongOrDefault("id", 0L)
                    val pkg = it.getStringOrDefault("packageName", "").orEmpty()
                    val accountKey = it.getStringOrDefault("accountKey", "").orEmpty()
                    // Both key parts must be non-blank, because together they form the unique
                    // (packageName, accountKey) key and both columns are NOT NULL.
                    if (pkg.isBlank() || accountKey.isBlank()) continue
                    val displayName = it.getStringOrDefault("displayName", null)
                    val avatar = it.getStringOrDefault("avatar", null)
                    // lastSeen is read by hand so an absent or null value stays null instead of
                    // turning into 0.
                    val lastSeenIndex = it.getColumnIndex("lastSeen")
                    val lastSeen = if (lastSeenIndex >= 0 && !it.isNull(lastSeenIndex)) {
                        it.getLong(lastSeenIndex)
                    } else {
                        null
                    }
                    val createdAt = it.getLongOrDefault("createdAt", now)
                    val values = ContentValues().apply {
                        put("id", id)
                        put("packageName", pkg)
                        put("accountKey", accountKey)
                        put("displayName", displayName)
                        put("avatar", avatar)
                        put("lastSeen", lastSeen)
                        put("createdAt", createdAt)
                    }
                    // REPLACE under the unique (packageName, accountKey) index keeps the last
                    // source row for each pair, dropping earlier duplicates.
                    db.insert("app_account_db", SQLiteDatabase.CONFLICT_REPLACE, values)
                }
            }
        }

        /**
         * getColumnIndex returns -1 for a missing column; that case and a SQL NULL both yield the
         * caller's default.
         */
        fun Cursor.getIntOrDefault(column: String, default: Int): Int {
            val index = getColumnIndex(column)
            return if (index >= 0 && !isNull(index)) getInt(index) else default
        }

        fun Cursor.getLongOrDefault(column: String, default: Long): Long {
            val index = getColumnIndex(column)
            return if (index >= 0 && !isNull(index)) getLong(index) else default
        }

        /**
         * Same rule as the numeric helpers; the default may itself be null, which lets callers
         * keep absent text columns null.
         */
        fun Cursor.getStringOrDefault(column: String, default: String?): String? {
            val index = getColumnIndex(column)
            return if (index < 0 || isNull(index)) default else getString(index)
        }

        // Moves the table aside under a free "_legacy_tmp" name; null when the table does not exist.
        fun renameLegacyTable(db: SupportSQLiteDatabase, table: String): String? {
            if (!hasTable(db, table)) return null
            // Tries "<table>_legacy_tmp" first, then "_legacy_tmp_1", "_legacy_tmp_2" and so on
            // until a name is free. For example, if follow_db_legacy_tmp is left over from an
            // earlier run, follow_db is moved to follow_db_legacy_tmp_1.
            var index = 0
            var candidate = "${table}_legacy_tmp"
            while (hasTable(db, candidate)) {
                index++
                candidate = "${table}_legacy_tmp_$index"
            }
            // After this rename the original name is free for the caller's CREATE TABLE, and the
            // returned name is what the caller copies from and then drops.
            db.execSQL("ALTER TABLE $table RENAME TO $candidate")
            return candidate
        }
    }
}
