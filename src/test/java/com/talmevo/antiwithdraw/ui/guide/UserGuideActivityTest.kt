package com.talmevo.antiwithdraw.ui.guide

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.ui.actions.OpenGuideAction
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.startedBy

@RunWith(RobolectricTestRunner::class)
class UserGuideActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun guideEntryOpensTheGuideAndItsCustomerServiceHelp() {
        ActivityScenario.launch<UserGuideActivity>(startedBy(::OpenGuideAction)).use {
            compose.onNodeWithText("使用教程").assertExists()
            compose.onNodeWithText("先看懂一件事：什么是通知栏？").assertExists()
            compose.onNodeWithText("锁屏时是否隐藏了通知内容").assertExists()
            compose.onNodeWithText("联系客服协助设置").performScrollTo().performClick()
            compose.onNodeWithText("我知道了").assertExists()
        }
    }
}
