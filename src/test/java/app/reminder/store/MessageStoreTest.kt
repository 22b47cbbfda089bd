package app.reminder.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.db.FollowInsertionAdapter
import app.db.entity.FollowEntity
import app.db.entity.MessageEntity
import app.provider.AppRepositoryProvider
import com.talmevo.antiwithdraw.data.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Sets up its own stores: a plain Application, without the app's startup initializers.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class MessageStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun message(conversationId: String, content: String, saveTime: Long, withdrawn: Boolean = false) =
        MessageEntity(0L, "com.example.chat", "acct", "Tom", conversationId, false, content, null, saveTime, withdrawn, false, null, false)

    @Test
    fun messagesAreReadBackPerConversationNewestFirstWithSummariesAndUnreadWithdrawnCounts() = runBlocking {
        AppRepositoryProvider.initialize(context)
        val repository = AppRepositoryProvider.messageRepository
        repository.insert(message("a", "first", 1_000))
        val withdrawnId = repository.insert(message("a", "second", 2_000, withdrawn = true))
        val latestId = repository.insert(message("a", "third", 3_000))
        repository.insert(message("b", "other", 5_000))

        val records = repository.observeRecordsByKey("com.example.chat", "acct", "a").first()
        assertEquals(listOf("third", "second", "first"), records.map { it.content })

        val summaries = repository.observeConversations("com.example.chat", "acct").first()
        assertEquals(listOf("b", "a"), summaries.map { it.conversationId })
        val a = summaries[1]
        assertEquals(listOf(3L, 1L, 1L, "third"), listOf(a.messageCount, a.withdrawCount, a.unreadWithdrawCount, a.latestContent))
        assertEquals(1, repository.observeRecallCounts().value["com.example.chat"])

        // Reading past the withdrawn message clears its unread mark, not its withdrawn count.
        repository.reportRange("com.example.chat", "acct", "a", latestId, withdrawnId)
        val read = repository.observeConversations("com.example.chat", "acct").first()[1]
        assertEquals(listOf(1L, 0L), listOf(read.withdrawCount, read.unreadWithdrawCount))
        assertEquals(0L, repository.uploadBatch("com.example.chat", "acct"))
    }

    @Test
    fun fullTextSearchFindsAStoredMessageAndNotADeletedOne() = runBlocking {
        val database = AppDatabase.buildDatabase(context)
        val repository = MessageRepositoryImpl(database.getMessageDao(), database.getMessageReadStateDao(), DefaultDispatchers)
        val id = repository.insert(message("a", "lunch at noon", 1_000))
        repository.insert(message("a", "see you", 2_000))

        val hits = repository.queryPage("lunch", null, null, 50, 0)
        assertEquals(listOf(id), hits.map { it.id })

        repository.deleteRecords(listOf(id))
        assertTrue(repository.queryPage("lunch", null, null, 50, 0).isEmpty())
        database.close()
    }

    @Test
    fun followRowIsStoredWithItsFieldsAndDeletedByItsId() = runBlocking {
        val database = AppDatabase.buildDatabase(context)
        val follow = FollowEntity(0L, "com.example.chat", "acct", "lunch", "u1")
        val id = withContext(Dispatchers.IO) { FollowInsertionAdapter(database).insertAndReturnId(follow) }
        val dao = database.getFollowDao()
        assertTrue(dao.existsByPackageName("com.example.chat"))
        dao.delete(follow.copy(id = id))
        assertFalse(dao.existsByPackageName("com.example.chat"))
        database.close()
    }

    @Test
    fun versionTwoDatabaseMigratesToElevenKeepingItsMessages() = runBlocking {
        val file = context.getDatabasePath("antiWithdraw.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { legacy ->
            legacy.execSQL(
                "CREATE TABLE AntiWithdrawMessage_db (id INTEGER PRIMARY KEY AUTOINCREMENT, packageName TEXT, sender TEXT, " +
                    "groupName TEXT, isGroup INTEGER, content TEXT, receiveTime TEXT, saveTime INTEGER, isAntiWithdraw INTEGER, " +
                    "isFollow INTEGER, followName TEXT, messageType INTEGER)"
            )
            legacy.execSQL(
                "INSERT INTO AntiWithdrawMessage_db (packageName, sender, groupName, isGroup, content, saveTime, isAntiWithdraw, isFollow, messageType) " +
                    "VALUES ('com.tencent.mm', 'Tom', NULL, 0, 'old hello', 100, 1, 0, 1), ('com.tencent.mm', 'Ann', 'Team', 1, 'group note', 200, 0, 0, 1)"
            )
            // Its tracked apps and accounts already carry the unique indexes that version 11 has.
            legacy.execSQL("CREATE TABLE tracked_app_db (id INTEGER PRIMARY KEY AUTOINCREMENT, packageName TEXT NOT NULL, isEnabled INTEGER)")
            legacy.execSQL("CREATE UNIQUE INDEX index_tracked_app_db_packageName ON tracked_app_db(packageName)")
            legacy.execSQL("INSERT INTO tracked_app_db (packageName, isEnabled) VALUES ('com.tencent.mm', 1)")
            legacy.execSQL("CREATE TABLE app_account_db (id INTEGER PRIMARY KEY AUTOINCREMENT, packageName TEXT NOT NULL, accountKey TEXT NOT NULL)")
            legacy.execSQL("CREATE UNIQUE INDEX index_app_account_db_packageName_accountKey ON app_account_db(packageName, accountKey)")
            legacy.version = 2
        }

        val database = AppDatabase.buildDatabase(context)
        val repository = MessageRepositoryImpl(database.getMessageDao(), database.getMessageReadStateDao(), DefaultDispatchers)
        val summaries = repository.observeConversations("com.tencent.mm", "com.tencent.mm#legacy_default").first()
        assertEquals(listOf("Team", "Tom"), summaries.map { it.conversationId })
        assertEquals(1L, summaries[1].withdrawCount)
        assertEquals(listOf("old hello"), repository.queryPage("hello", null, null, 10, 0).map { it.content })
        database.close()
    }
}
