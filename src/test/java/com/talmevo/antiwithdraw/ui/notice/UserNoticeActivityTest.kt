package com.talmevo.antiwithdraw.ui.notice

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import app.ui.actions.OpenNoticeAction
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.startedBy

@RunWith(RobolectricTestRunner::class)
class UserNoticeActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun profileEntryOpensTheNoticeWithItsCards() {
        ActivityScenario.launch<UserNoticeActivity>(startedBy(::OpenNoticeAction)).use {
            compose.onNodeWithText("用户须知").assertExists()
            compose.onNodeWithText("数据安全声明").assertExists()
            // sdk=35: the Android 15 card is shown last.
            compose.onNodeWithText("Android 15 权限说明").assertExists()
        }
    }
}
