package com.talmevo.antiwithdraw.notification.listener

import android.app.Application
import android.app.InvalidForegroundServiceTypeException
import androidx.test.core.app.ApplicationProvider
import app.bootstrap.NotificationStackInitializer
import app.bootstrap.SuggestionCache
import app.db.entity.TrackedAppEntity
import app.guide.FailureReason
import app.guide.NotificationHealthRepository
import app.guide.RecoveryStage
import app.provider.AppRepositoryProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import testsupport.grantListenerAccess
import testsupport.post

/**
 * Notifications are posted to the capture service as the system would deliver them; the app's own
 * start path (NotificationStackInitializer) builds the pipeline.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationCaptureServiceTest {
    private lateinit var context: Application
    private lateinit var controller: ServiceController<NotificationCaptureService>
    private val service get() = controller.get()

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        grantListenerAccess()
        NotificationStackInitializer.initialize(context)
        runBlocking {
            val apps = AppRepositoryProvider.getTrackedAppRepository()
            listOf(WECHAT to "微信", QQ to "QQ").filter { apps.getAppByPackage(it.first) == null }.forEach { (pkg, name) ->
                apps.insertApp(TrackedAppEntity(pkg, "user", name, true, 0, null, null, false, null, 0L, 0L))
            }
        }
        controller = Robolectric.buildService(NotificationCaptureService::class.java).create()
    }

    @After
    fun tearDown() {
        controller.destroy()
    }

    @Test
    fun chatMessageOfTrackedAppIsStoredInItsConversation() {
        post(WECHAT, "张三", "晚上一起吃饭", 1_000L)

        val stored = conversation("张三").single()
        assertEquals("张三", stored.sender)
        assertEquals("晚上一起吃饭", stored.content)
        assertFalse(stored.isAntiWithdraw)
    }

    @Test
    fun recallNoticeMarksTheEarlierMessageWithdrawnAndIsNotStored() {
        post(WECHAT, "李四", "明天见", 10_000L)
        post(WECHAT, "李四", "\"李四\" 撤回了一条消息", 15_000L)

        val stored = conversation("李四").single()
        assertEquals("明天见", stored.content)
        assertTrue(stored.isAntiWithdraw)
    }

    @Test
    fun groupRecallMarksTheNamedSendersLatestMessageNotTheGroupsLatest() {
        post(QQ, "开黑群", "小明: 晚上开黑", 40_000L)
        post(QQ, "开黑群", "小红: 我也来", 41_000L)
        post(QQ, "开黑群", "小明撤回了一条消息", 42_000L)

        val stored = conversation("开黑群", QQ)
        assertEquals(listOf("我也来" to false, "晚上开黑" to true), stored.map { it.content to it.isAntiWithdraw })
    }

    @Test
    fun sameMessageAgainWithinTwoSecondsIsDropped() {
        post(WECHAT, "王五", "收到", 20_000L)
        post(WECHAT, "王五", "收到", 21_500L)

        assertEquals(1, conversation("王五").size)
    }

    @Test
    fun untrackedAppYieldsUnknownAppSuggestionAndIsNotStored() = runBlocking {
        val suggestion = async(start = CoroutineStart.UNDISPATCHED) { SuggestionCache.updatesFlow.first() }
        post("com.example.chat", "Bob", "hi", 30_000L)

        assertEquals("com.example.chat", withTimeout(5_000) { suggestion.await() }.packageName)
        assertTrue(AppRepositoryProvider.messageRepository
            .observeRecordsByKey("com.example.chat", "com.example.chat#legacy_default", "Bob").first().isEmpty())
    }

    @Test
    fun listenerDisconnectStartsTheRecoveryStages() {
        service.onListenerDisconnected()

        awaitTrue { NotificationHealthRepository.state.value.listener.recoverStage == RecoveryStage.STAGE1_REBIND }
        assertTrue(NotificationHealthRepository.state.value.listener.recoverInProgress)
    }

    @Test
    fun foregroundStartRefusedForItsServiceTypeIsReportedAsAConfigurationFault() {
        shadowOf(service).setThrowInStartForeground(InvalidForegroundServiceTypeException("specialUse not in the manifest"))
        service.onStartCommand(null, 0, 1)

        assertEquals(FailureReason.FOREGROUND_INVALID_CONFIGURATION, NotificationHealthRepository.state.value.listener.failureReason)
    }

    /** Posts a notification (each test uses its own post times) and waits until the service has finished with it. */
    private fun post(pkg: String, title: String, text: String, postTime: Long) = service.post(pkg, title, text, postTime)

    private fun conversation(title: String, pkg: String = WECHAT) = runBlocking {
        AppRepositoryProvider.messageRepository.observeRecordsByKey(pkg, "$pkg#legacy_default", title).first()
    }

    private fun awaitTrue(condition: () -> Boolean) = runBlocking {
        withTimeout(5_000) { while (!condition()) delay(20) }
    }

    private companion object {
        const val WECHAT = "com.tencent.mm"
        const val QQ = "com.tencent.mobileqq"
    }
}
