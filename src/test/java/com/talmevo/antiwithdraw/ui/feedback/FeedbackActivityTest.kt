package com.talmevo.antiwithdraw.ui.feedback

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.startup.HealthMonitorInitializer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testsupport.StubServerTest
import testsupport.signInWithWeChat

/**
 * The feedback page as About opens it for a signed-in user, with the app's start-up initializers
 * pointed at the local API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun emptyIsRefusedLongTextIsCutAndTheRestIsSent() {
        startNetwork(::HealthMonitorInitializer)
        signInWithWeChat()

        ActivityScenario.launch<FeedbackActivity>(Intent(context, FeedbackActivity::class.java)).use { scenario ->
            compose.onNodeWithText("提交").performClick()
            compose.waitForIdle()
            assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())

            compose.onNodeWithText("问题描述").performTextInput("很".repeat(510))
            compose.onNodeWithText("500/500").assertExists()
            compose.onNodeWithText("提交").performClick()
            compose.waitUntil(10_000) {
                ShadowLooper.idleMainLooper()
                stub.feedback.isNotEmpty() && ShadowToast.getTextOfLatestToast() == "感谢您的反馈，我们会尽快处理"
            }
            assertEquals("软件使用问题", stub.feedback[0]["problem"])
            assertEquals("很".repeat(500), stub.feedback[0]["describe"])
            scenario.onActivity { assertEquals(true, it.isFinishing) }
        }
    }
}
