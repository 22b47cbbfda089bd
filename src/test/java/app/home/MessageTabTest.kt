package app.home

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.lifecycle.viewModelScope
import app.db.entity.MessageEntity
import app.callbacks.NoArgCallback
import app.notify.model.HomeUiState
import app.provider.AppRepositoryProvider
import app.reminder.store.ReminderType
import app.startup.PackageManagerInitializer
import app.ui.actions.PackageNameSetter
import app.ui.actions.RestoreCheckAction
import app.ui.actions.SearchQueryListener
import app.ui.actions.SelectTypesAction
import reminder.ReminderRepositoryProvider
import com.talmevo.antiwithdraw.ui.home.HomeViewModel
import com.talmevo.antiwithdraw.ui.home.manage.AddAppViewModel
import lanlevio.AddAppField
import lanlevio.AddAppResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testsupport.StubServerTest
import testsupport.idleUntil
import testsupport.trackCustomApp

/**
 * The message tab through HomeViewModel as the start builds it (the app's initializers, the local
 * API stand-in as server), on messages stored through the message repository.
 */
@OptIn(ExperimentalCoroutinesApi::class)
// Sets up its own stores: a plain Application, without the app's startup initializers.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class MessageTabTest : StubServerTest() {
    private var pkg = "com.example.chat"
    private val key get() = "$pkg#legacy_default"
    private lateinit var viewModel: HomeViewModel
    private val step = Duration.ofMillis(50)

    private fun track(packageName: String) {
        pkg = packageName
        trackCustomApp(pkg, "聊天")
        PackageNameSetter(viewModel)(pkg)
    }

    @Before
    fun start() {
        startApp()
        viewModel = HomeViewModel.factory.create(HomeViewModel::class.java)
        viewModel.viewModelScope.launch { viewModel.homeUiState.collect {} }
    }

    private fun store(conversationId: String, content: String, saveTime: Long, withdrawn: Boolean = false) = runBlocking {
        AppRepositoryProvider.messageRepository.insert(
            MessageEntity(0L, pkg, key, "Tom", conversationId, false, content, null, saveTime, withdrawn, false, null, false)
        )
    }

    private fun awaitState(condition: (HomeUiState) -> Boolean): HomeUiState {
        if (!idleUntil(step = step) { condition(viewModel.homeUiState.value) }) fail("state never matched: ${viewModel.homeUiState.value}")
        return viewModel.homeUiState.value
    }

    @Test
    fun conversationsAreListedPinnedFirstWithTheWithdrawnBadgeAndADeletedOneLeaves() {
        track("com.example.chat")
        store("a", "hello", 1_000, withdrawn = true)
        store("b", "newer", 2_000)
        val listed = awaitState { it.conversations.size == 2 }
        assertEquals(listOf("b", "a"), listed.conversations.map { it.conversationId })
        assertEquals(1, listed.conversations[1].withdrawCount)

        runBlocking { RestoreCheckAction(viewModel, listed.conversations[1], object : NoArgCallback<Unit> { override fun invoke() = fail("pin refused") })() }
        store("b", "again", 3_000)
        val pinned = awaitState { it.conversations.first().conversationId == "a" }
        assertTrue(pinned.conversations.first().isPinned)

        runBlocking { viewModel.removeConversation(pinned.conversations.first()) }
        assertEquals(listOf("b"), awaitState { it.conversations.size == 1 }.conversations.map { it.conversationId })
    }

    @Test
    fun searchFindsTheWordInOneMessageOnly() {
        track("com.example.talk")
        store("a", "lunch at noon", 1_000)
        store("b", "see you", 2_000)
        awaitState { it.conversations.size == 2 }

        SearchQueryListener(viewModel)("lunch")
        val search = awaitState { !it.search.isLoading && it.search.groups.isNotEmpty() }.search
        val hits = search.groups.single().results
        assertEquals(listOf("a"), hits.map { it.conversationId })
        assertEquals(listOf(0..4), hits.single().snippet.highlightRanges)
    }

    @Test
    fun aCustomAppWithoutPackageNameIsRefusedAndAnInstalledOneIsAddedToTheTab() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.note"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.note" }
        })
        PackageManagerInitializer(context).invoke()
        val addApp = AddAppViewModel.factory.create(AddAppViewModel::class.java)

        val refused = runBlocking { addApp.addCustomApp("笔记", " ", 0xFF07C160) }
        assertEquals(AddAppResult(false, "请输入应用包名", AddAppField.PACKAGE_NAME), refused)

        // Run on the main looper like the dialog's call: the gate's quota check posts to it.
        val added = addApp.viewModelScope.async { addApp.addCustomApp("笔记", "com.example.note", 0xFF07C160) }
        idleUntil(step = step) { added.isCompleted }
        assertTrue(added.getCompleted().success)
        assertEquals("笔记", awaitState { s -> s.apps.any { it.packageName == "com.example.note" } }
            .apps.single { it.packageName == "com.example.note" }.displayName)
    }

    @Test
    fun aSpecialReminderOnAConversationAddsItsTitleAsKeywordAndTagsTheRow() {
        track("com.example.mail")
        store("Team", "hi", 1_000)
        val row = awaitState { it.conversations.size == 1 }.conversations.single()

        SelectTypesAction(viewModel, row)(setOf(ReminderType.KEYWORD_REMINDER))
        // The tag, the keyword and the pending conversation are set one after another: wait for the last.
        awaitState { it.conversations.single().hasSpecialReminder && viewModel.pendingConversation.value != null }
        assertTrue("Team" in ReminderRepositoryProvider.get().settings.value.keywords)
        assertEquals(row.conversationId, viewModel.pendingConversation.value?.conversationId)
    }
}
