package com.talmevo.antiwithdraw

import android.Manifest
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.network.NetworkClientProvider
import app.provider.AppRepositoryProvider
import app.ui.privacy.AgreementState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun freshInstallAsksForTheAgreementThenOpensTheMessageTabAndEachTabAndAsksForPostNotifications() {
        // The Application ran the startup initializers before the first screen.
        assertTrue(AppRepositoryProvider.database.isOpen || AppRepositoryProvider.database.openHelper.writableDatabase.isOpen)
        assertTrue(NetworkClientProvider.initialized)

        assertFalse(AgreementState.isAgreed())
        compose.onNodeWithText("用户协议与隐私政策").assertExists()
        compose.onNodeWithText("同意").performClick()
        compose.waitForIdle()
        assertTrue(AgreementState.isAgreed())
        compose.onAllNodesWithText("用户协议与隐私政策").assertCountEquals(0)

        compose.onNodeWithText("发现").performClick()
        compose.onAllNodesWithText("闪光灯提醒", useUnmergedTree = true).onFirst().assertExists()
        compose.onNodeWithText("我的").performClick()
        compose.onAllNodesWithText("深色主题", useUnmergedTree = true).onFirst().assertExists()
        compose.onNodeWithText("消息").performClick()

        // Without the post-notification permission the tab offers to ask for it.
        compose.onNodeWithText("主动申请推送提醒").performClick()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(compose.activity).lastRequestedPermission?.requestedPermissions?.toList())
    }
}
