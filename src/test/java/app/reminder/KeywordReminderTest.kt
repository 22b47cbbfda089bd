package app.reminder

import android.Manifest
import android.hardware.camera2.CameraManager
import android.os.VibratorManager
import app.db.entity.ConversationReminderRuleEntity
import app.flashlight.FlashlightSettings
import app.notification3.NormalizedMessage
import app.notification3.RawNotification
import flashlight.FlashlightController
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowVibrator
import reminder.AlertMode
import reminder.ReminderSettings
import reminder.ReminderTimeWindow
import java.util.Calendar
import app.provider.AppRemoteConfigProvider
import testsupport.StubServerTest

/**
 * Keyword and flashlight alerts for a signed-out (FREE) user, whose gate the app's start builds
 * against the API stand-in: its rules give FREE users the reminders within a daily quota.
 */
@RunWith(RobolectricTestRunner::class)
class KeywordReminderTest : StubServerTest() {
    private val vibrator get() = shadowOf(context.getSystemService(VibratorManager::class.java)!!.defaultVibrator)

    private fun message(text: String) = NormalizedMessage(
        packageName = "com.tencent.mm", accountKey = "me", conversationId = "项目群", sender = "张三",
        content = text, isGroup = true, receiveTime = "10:00", saveTime = 0L,
        rawNotification = RawNotification("com.tencent.mm", 1, null, null, 0L, "项目群", text, null, null, null, emptyMap()),
    )

    private fun use(settings: ReminderSettings) {
        KeywordReminder.mutableEvaluationContext.value = KeywordReminder.EvaluationContext(settings)
    }

    private fun handle(text: String) = runBlocking { KeywordReminder.handleKeywordAlert(message(text)) }

    @Before
    fun setUp() {
        KeywordReminder.player = ReminderPlayer(context)
        ShadowVibrator.reset()
        // Each test starts from the stand-in's rules.
        runBlocking { AppRemoteConfigProvider.getRepository().refresh(force = true) }
    }

    /** The reminder object is process-wide: leave it as the next test expects. */
    @After
    fun tearDown() {
        KeywordReminder.mutableEvaluationContext.value = KeywordReminder.EvaluationContext()
        KeywordReminder.flashlightSettingsState.value = FlashlightSettings()
    }

    @Test
    fun matchingMessageThroughTheQueueAlertsOnceThenTheCooldownHoldsTheNext() = runBlocking {
        use(ReminderSettings(keywords = listOf("开会"), mode = AlertMode.VIBRATE, cooldownSeconds = 30))
        val evaluator = KeywordReminder.scope.launch { KeywordReminder.runInitialSetup() }
        KeywordReminder.alertChannel.trySend(message("下午三点开会"))
        val deadline = System.currentTimeMillis() + 5_000
        while (vibrator.pattern == null && System.currentTimeMillis() < deadline) Thread.sleep(10)
        evaluator.cancel()
        assertArrayEquals(longArrayOf(0, 320, 120, 320), vibrator.pattern)

        ShadowVibrator.reset()
        handle("开会改到四点")
        assertNull(vibrator.pattern)
    }

    @Test
    fun noAlertOutsideTheWindowWithoutKeywordsOrWhenTheServerMakesItMembersOnly() {
        val now = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }
        val later = ReminderTimeWindow((now + 60) % 1440, (now + 120) % 1440)
        val base = ReminderSettings(keywords = listOf("开会"), mode = AlertMode.VIBRATE, cooldownSeconds = 0)
        use(base.copy(timeWindow = later))
        handle("下午三点开会")
        use(base.copy(keywords = emptyList()))
        handle("下午三点开会")
        assertNull(vibrator.pattern)
        // The same settings alert, so the cases above were held by their own rule...
        use(base)
        handle("下午三点开会")
        assertArrayEquals(longArrayOf(0, 320, 120, 320), vibrator.pattern)
        // ...until the server's rules leave keyword reminders out, which makes them members-only.
        ShadowVibrator.reset()
        val seed = stub.configNodeJson
        stub.configNodeJson = seed.replace("\"keyword_reminder\"", "\"other\"")
        runBlocking { AppRemoteConfigProvider.getRepository().refresh(force = true) }
        stub.configNodeJson = seed
        handle("下午三点开会")
        assertNull(vibrator.pattern)
    }

    @Test
    fun conversationWithItsOwnRuleAlertsWithoutKeywords() {
        val rule = ConversationReminderRuleEntity(1, "com.tencent.mm", "me", "项目群", "项目群", "项目群", null, 0L, 0L)
        KeywordReminder.mutableEvaluationContext.value = KeywordReminder.EvaluationContext(
            ReminderSettings(keywords = emptyList(), mode = AlertMode.VIBRATE, cooldownSeconds = 0),
            mapOf(ReminderConversationKey("com.tencent.mm", "me", "项目群") to rule),
        )
        handle("随便聊聊")
        assertArrayEquals(longArrayOf(0, 320, 120, 320), vibrator.pattern)
    }

    @Test
    fun matchingMessageBlinksTheTorchThroughCameraManager() {
        val cameraManager = context.getSystemService(CameraManager::class.java)
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        shadowOf(context.packageManager).setSystemFeature("android.hardware.camera.flash", true)
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        KeywordReminder.flashlightController = FlashlightController(context)
        KeywordReminder.flashlightSettingsState.value =
            FlashlightSettings(enabled = true, keywords = listOf("红包"), flashCount = 1, flashIntervalMs = 1000L, cooldownSeconds = 0)
        use(ReminderSettings(enabled = false))
        handle("发红包了")
        val deadline = System.currentTimeMillis() + 3_000
        var lit = false
        while (!lit && System.currentTimeMillis() < deadline) {
            lit = runCatching { shadowOf(cameraManager).getTorchMode("0") }.getOrDefault(false)
            Thread.sleep(5)
        }
        assertTrue(lit)
    }
}
